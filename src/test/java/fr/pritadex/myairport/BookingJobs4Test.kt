package fr.pritadex.myairport

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.booking.handlers.FooterViewHolder
import backend.BackendStandIn
import backend.CartEndpoints
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartConfirmationFragment
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Booking jobs after the cart: pay in the payment page, then the confirmation (B8). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /**
     * Signed in, in the cart, accepts the terms of sale and presses the pay button, then the summary's; the payment page comes and its form is sent as
     * the web view sends it (to the link it names, with its fields). Then [check] runs on the confirmation.
     */
    private fun payFromCart(check: (ActivityScenario<FragmentActivity>, ShoppingCartConfirmationFragment, Uri) -> Unit) {
        signIn()
        try { ActivityScenario.launch<FragmentActivity>(bookOffer()).use { scenario ->
            waitForValue { rows(scenario.activity.findViewById(AppMainR.id.list_cart_container)).filterIsInstance<FooterViewHolder>().firstOrNull() }!!.checkBox.performClick()
            scenario.activity.findViewById<View>(AppMainR.id.btn_cart_payment).performClick()
            waitForValue { scenario.shownFragment<ShoppingCartSummaryFragment>()?.takeIf { it.isResumed && it.adapter.items.isNotEmpty() }?.view?.findViewById<View>(AppMainR.id.payButton) }!!.performClick()
            val webView = { scenario.activity.findViewById<WebView>(AppMainR.id.trackingWebView) }
            val page = waitForValue { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
            assertTrue("the pay button opens the payment page", page != null)
            val action = Regex("<form action=\"([^\"]+)\"").find(page!!)!!.groupValues[1]
            val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page!!)
            val sent = fields.fold(Uri.parse(action).buildUpon()) { b, m -> b.appendQueryParameter(m.groupValues[1], m.groupValues[2]) }.build()
            run {
                val request = object : WebResourceRequest {
                    override fun getUrl() = sent
                    override fun isForMainFrame() = true
                    override fun isRedirect() = false
                    override fun hasGesture() = true
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }
                webView().webViewClient.shouldOverrideUrlLoading(webView(), request)
            }
            val confirmation = waitForValue { scenario.shownFragment<ShoppingCartConfirmationFragment>()
                ?.takeIf { it.view?.let { v -> texts(v).isNotEmpty() } == true && it.mainButton.text.isNotEmpty() } }
            assertTrue("the payment's end shows the confirmation", confirmation != null)
            check(scenario, confirmation!!, sent)
        } } finally {
            signOut()
        }
    }

    /** B8: the billing page refuses the payment; the confirmation says so, without a total, and its button closes the cart. */
    @Test
    fun b8_refusedPaymentShowsTheFailureAndCloses() {
        payFromCart { scenario, confirmation, _ ->
            assertEquals(application.getString(R.string.dispatching_title_2), confirmation.titleTextView.text.toString())
            assertEquals(View.GONE, confirmation.totalTextView.visibility)
            confirmation.mainButton.performClick()
            assertTrue("the button closes the cart", scenario.activity.isFinishing)
        }
    }

    /** B8: with a billing page that takes the payment (set by this test), the confirmation shows the amount paid and opens the orders, which list the paid cart. */
    @Test
    fun b8_paidCartShowsTheAmountAndOpensTheOrders() {
        CartEndpoints.paymentAccepted = true
        try {
            payFromCart { scenario, confirmation, sent ->
                assertEquals(application.getString(R.string.dispatching_title), confirmation.titleTextView.text.toString())
                val billed = sent.getQueryParameter("billedAmount")!!.toFloat()
                assertTrue("the page bills the cart", billed > 0f)
                assertEquals(application.getString(R.string.item_title, billed), confirmation.totalTextView.text.toString())
                confirmation.mainButton.performClick()
                ActivityScenario.launch<FragmentActivity>(followTo("fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity")).use { orders ->
                    val list = { orders.shownFragment("OrdersCurrentFragment")?.view?.findViewById<RecyclerView>(R.id.recycler) }
                    assertTrue("the current orders list the paid cart", waitFor { rows(list()).any { "Parking PX" in texts(it.itemView) } })
                }
            }
        } finally {
            CartEndpoints.paymentAccepted = false
        }
    }
}

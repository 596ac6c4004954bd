package fr.pritadex.myairport

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.booking.handlers.FooterViewHolder
import app.main.list.ParkingViewHolder
import backend.BackendStandIn
import backend.CartEndpoints
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.layout
import fr.pritadex.myairport.BookingJobs2Test.Companion.openParkingSearch
import fr.pritadex.myairport.BookingJobs2Test.Companion.searchTerminalOneOffers
import fr.pritadex.myairport.BookingJobs2Test.Companion.shownFragments
import fr.pritadex.myairport.BookingJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartConfirmationFragment
import fr.pritadex.myairport.core.domain.model.booking.Parking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Booking jobs after the cart: pay in the payment page, then the confirmation (B8). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Books the Terminal 1 "Parking PX" offer; the shopping cart intent the booking opens. */
    private fun bookParking(): Intent {
        var opened: Intent? = null
        openParkingSearch { scenario ->
            searchTerminalOneOffers(scenario)
            var offer: ParkingViewHolder? = null
            idleUntil {
                scenario.onActivity { a ->
                    val list = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ParkingResultsFragment" }
                        ?.view?.findViewById<RecyclerView>(AppMainR.id.recyclerview_parking_results) ?: return@onActivity
                    layout(list)
                    offer = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                        .filterIsInstance<ParkingViewHolder>().firstOrNull { (it.item as? Parking)?.productName == "Parking PX" }
                }
                offer != null
            }
            scenario.onActivity { offer!!.bookButton.performClick() }
            idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == ShoppingCartActivity::class.java.name) opened = it }
                opened != null
            }
        }
        assertTrue("booking the offer opens the shopping cart", opened != null)
        return opened!!
    }

    /**
     * Signed in, in the cart, accepts the terms of sale and presses the pay button, then the summary's; the payment page comes and its form is sent as
     * the web view sends it (to the link it names, with its fields). Then [check] runs on the confirmation.
     */
    private fun payFromCart(check: (ActivityScenario<FragmentActivity>, ShoppingCartConfirmationFragment, Uri) -> Unit) {
        AccountJobs5Test.signIn("jane.doe@example.com", "Passw0rd!")
        try { ActivityScenario.launch<FragmentActivity>(bookParking()).use { scenario ->
            var terms: FooterViewHolder? = null
            idleUntil {
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(AppMainR.id.list_cart_container) ?: return@onActivity
                    layout(list)
                    terms = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<FooterViewHolder>().firstOrNull()
                }
                terms != null
            }
            scenario.onActivity { a ->
                terms!!.checkBox.performClick()
                a.findViewById<View>(AppMainR.id.btn_cart_payment).performClick()
            }
            var pay: View? = null
            idleUntil { scenario.onActivity { a -> pay = shownFragments(a).filterIsInstance<ShoppingCartSummaryFragment>().firstOrNull { it.isResumed && it.adapter.items.isNotEmpty() }?.view?.findViewById(AppMainR.id.payButton) }; pay != null }
            scenario.onActivity { pay!!.performClick() }
            var page: String? = null
            var webView: WebView? = null
            idleUntil {
                scenario.onActivity { a ->
                    webView = a.findViewById(AppMainR.id.trackingWebView)
                    page = webView?.let { shadowOf(it).lastLoadData?.data }
                }
                page != null
            }
            assertTrue("the pay button opens the payment page", page != null)
            val action = Regex("<form action=\"([^\"]+)\"").find(page!!)!!.groupValues[1]
            val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page!!)
            val sent = fields.fold(Uri.parse(action).buildUpon()) { b, m -> b.appendQueryParameter(m.groupValues[1], m.groupValues[2]) }.build()
            scenario.onActivity {
                val request = object : WebResourceRequest {
                    override fun getUrl() = sent
                    override fun isForMainFrame() = true
                    override fun isRedirect() = false
                    override fun hasGesture() = true
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }
                webView!!.webViewClient.shouldOverrideUrlLoading(webView!!, request)
            }
            var confirmation: ShoppingCartConfirmationFragment? = null
            idleUntil {
                scenario.onActivity { a ->
                    confirmation = shownFragments(a).filterIsInstance<ShoppingCartConfirmationFragment>()
                        .firstOrNull { it.view?.let { v -> texts(v).isNotEmpty() } == true && it.mainButton.text.isNotEmpty() }
                }
                confirmation != null
            }
            assertTrue("the payment's end shows the confirmation", confirmation != null)
            check(scenario, confirmation!!, sent)
        } } finally {
            AccountJobs5Test.signOut()
        }
    }

    /** B8: the billing page refuses the payment; the confirmation says so, without a total, and its button closes the cart. */
    @Test
    fun b8_refusedPaymentShowsTheFailureAndCloses() {
        payFromCart { scenario, confirmation, _ ->
            assertEquals(app.getString(R.string.dispatching_title_2), confirmation.titleTextView.text.toString())
            assertEquals(View.GONE, confirmation.totalTextView.visibility)
            scenario.onActivity { confirmation.mainButton.performClick() }
            scenario.onActivity { a -> assertTrue("the button closes the cart", a.isFinishing) }
        }
    }

    /** B8: with a billing page that takes the payment (set by this test), the confirmation shows the amount paid and opens the orders. */
    @Test
    fun b8_paidCartShowsTheAmountAndOpensTheOrders() {
        CartEndpoints.paymentAccepted = true
        try {
            payFromCart { scenario, confirmation, sent ->
                assertEquals(app.getString(R.string.dispatching_title), confirmation.titleTextView.text.toString())
                val billed = sent.getQueryParameter("billedAmount")!!.toFloat()
                assertTrue("the page bills the cart", billed > 0f)
                assertEquals(app.getString(R.string.item_title, billed), confirmation.totalTextView.text.toString())
                scenario.onActivity { confirmation.mainButton.performClick() }
                var orders: Intent? = null
                idleUntil {
                    generateSequence { app.nextStartedActivityFollowingAppLinks() }.forEach { if (it.component?.className?.endsWith("ShoppingOrdersActivity") == true) orders = it }
                    orders != null
                }
                assertTrue("the confirmation's button opens the orders", orders != null)
            }
        } finally {
            CartEndpoints.paymentAccepted = false
        }
    }
}

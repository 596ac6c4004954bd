package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.recyclerview.widget.RecyclerView
import app.cms.tile.JalteRelRedirectable
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import fr.pritadex.myairport.app_main.R as AppMainR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import android.net.Uri
import android.webkit.WebView
import app.main.list.ParkingViewHolder
import fr.pritadex.myairport.BookingJobs2Test.Companion.findText
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.layout
import fr.pritadex.myairport.BookingJobs2Test.Companion.openParkingSearch
import fr.pritadex.myairport.BookingJobs2Test.Companion.searchTerminalOneOffers
import fr.pritadex.myairport.BookingJobs2Test.Companion.shownFragments
import fr.pritadex.myairport.BookingJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity
import fr.pritadex.myairport.core.domain.model.booking.Parking
import app.booking.handlers.BookingOrderLineViewHolder
import app.booking.handlers.BurnPointsViewHolder
import app.booking.handlers.FooterViewHolder
import app.booking.handlers.PhoneNumberViewHolder
import app.booking.handlers.PromoCodeViewHolder
import app.sybetor.SybeTorDialog
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment
import shopping.cart.PromoDiscountItemModel
import shopping.cart.ShoppingCartProductItemModel
import shopping.cart.TotalPriceItemModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Booking jobs of the cart, reached from the parking offers: eco-valet details (B5), the shopping cart (B7); the e-Service web booking (B10). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs3Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Searches the offers of Terminal 1 and books [name] ([valet] fills the eco-valet form that a valet offer opens);
     * the intent of the screen the booking opens.
     */
    internal fun bookOffer(name: String, valet: ((FragmentActivity) -> Unit)? = null): Intent? {
        var opened: Intent? = null
        openParkingSearch { scenario ->
            searchTerminalOneOffers(scenario)
            var offer: ParkingViewHolder? = null
            idleUntil {
                scenario.onActivity { a ->
                    val results = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ParkingResultsFragment" } ?: return@onActivity
                    val list = results.view?.findViewById<RecyclerView>(AppMainR.id.recyclerview_parking_results) ?: return@onActivity
                    layout(list)
                    offer = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                        .filterIsInstance<ParkingViewHolder>().firstOrNull { (it.item as? Parking)?.productName == name }
                }
                offer != null
            }
            scenario.onActivity { offer!!.bookButton.performClick() }
            if (valet != null) {
                idleUntil {
                    var shown = false
                    scenario.onActivity { a -> shown = shownFragments(a).any { it.javaClass.simpleName == "ParkingEcoValetInformationFragment" } }
                    shown
                }
                scenario.onActivity(valet)
            }
            idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                    if (started.component?.className == ShoppingCartActivity::class.java.name) opened = started
                }
                opened != null
            }
        }
        return opened
    }

    /** B7: booking an offer opens the shopping cart, which lists the parking with its price. */
    @Test
    fun b7_bookedOfferShowsInTheShoppingCart() {
        val cart = bookOffer("Parking PX")
        assertTrue("booking the offer opens the shopping cart", cart != null)
        ActivityScenario.launch<FragmentActivity>(cart!!).use { scenario ->
            var shown = emptyList<String>()
            val ok = idleUntil {
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(AppMainR.id.list_cart_container) ?: return@onActivity
                    layout(list)
                    shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
                }
                shown.contains("Parking PX")
            }
            assertTrue("the cart shows $shown", ok)
        }
    }

    /** The row holders of the list [id] on screen in [a], laid out. */
    private fun rows(a: FragmentActivity, id: Int): List<RecyclerView.ViewHolder> {
        val list = shownFragments(a).firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(id) } ?: return emptyList()
        layout(list)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /**
     * B7: a known promo code lowers the cart's price; past the terms, the signed-in user's summary shows the phone row,
     * the points to burn and the lower total; burning the points lowers it again; the phone's country comes from the picker.
     */
    @Test
    fun b7_summaryShowsPhoneAndPointsAndAPromoCodeLowersTheTotal() {
        AccountJobs5Test.signIn("jane.doe@example.com", "Passw0rd!")
        try {
            ActivityScenario.launch<FragmentActivity>(bookOffer("Parking PX")!!).use { scenario ->
                var promo: PromoCodeViewHolder? = null
                assertTrue(idleUntil { scenario.onActivity { a -> promo = rows(a, AppMainR.id.list_cart_container).filterIsInstance<PromoCodeViewHolder>().firstOrNull() }; promo != null })
                scenario.onActivity { promo!!.code.text = "WELCOME10"; promo!!.itemView.findViewById<View>(2114322953).performClick() }
                var cart = emptyList<Any>()
                assertTrue(idleUntil { scenario.onActivity { a -> cart = shownFragments(a).filterIsInstance<ShoppingCartFragment>().firstOrNull()?.adapter?.items.orEmpty() }; cart.any { it is PromoDiscountItemModel } })
                val initial = cart.filterIsInstance<TotalPriceItemModel>().single().price
                scenario.onActivity { a ->
                    rows(a, AppMainR.id.list_cart_container).filterIsInstance<FooterViewHolder>().single().checkBox.performClick()
                    a.findViewById<View>(AppMainR.id.btn_cart_payment).performClick()
                }
                var summary: ShoppingCartSummaryFragment? = null
                fun total() = summary!!.totalPriceTextView.text.toString()
                assertTrue(idleUntil {
                    scenario.onActivity { a -> summary = shownFragments(a).filterIsInstance<ShoppingCartSummaryFragment>().firstOrNull() }
                    summary?.let { s -> s.isResumed && s.adapter.items.any { it is TotalPriceItemModel } } == true
                })
                var shown = emptyList<RecyclerView.ViewHolder>()
                scenario.onActivity { a -> shown = rows(a, AppMainR.id.shoppingCartRecyclerView) }
                assertTrue(shown.toString(), shown.any { it is PhoneNumberViewHolder } && shown.any { it is BurnPointsViewHolder })
                val items = summary!!.adapter.items
                assertTrue(items.toString(), items.any { it is PromoDiscountItemModel } && items.filterIsInstance<TotalPriceItemModel>().single().price < initial)
                val before = total()
                scenario.onActivity { shown.filterIsInstance<BurnPointsViewHolder>().single().burnSwitch.performClick() }
                assertTrue(idleUntil { total() != before })
                assertTrue("$before -> ${total()}", total() != before)
                // The phone row's country comes from the picker sheet.
                scenario.onActivity { a ->
                    rows(a, AppMainR.id.shoppingCartRecyclerView).filterIsInstance<PhoneNumberViewHolder>().single()
                        .itemView.findViewById<View>(fr.pritadex.myairport.R.id.shopping_cart_summary_phone_view).performClick()
                }
                var picker: SybeTorDialog? = null
                fun countries() = picker?.dialog?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.countryRecyclerView)
                assertTrue(idleUntil {
                    picker = summary!!.parentFragmentManager.findFragmentByTag("CountryPickerFragment") as? SybeTorDialog
                    (countries()?.adapter?.itemCount ?: 0) > 0
                })
                val belgium = picker!!.sybeTorViewModel.countries.value!!.indexOfFirst { it.iso == "BE" }
                countries()!!.scrollToPosition(belgium)
                layout(picker!!.dialog!!.window!!.decorView)
                countries()!!.findViewHolderForAdapterPosition(belgium)!!.itemView.performClick()
                assertTrue(idleUntil { runCatching { summary!!.viewModel.countryPhone.iso }.getOrNull() == "BE" })
            }
        } finally {
            AccountJobs5Test.signOut()
        }
    }

    /** B7: a line removed from the cart, once confirmed, leaves the cart. */
    @Test
    fun b7_aRemovedLineLeavesTheCart() {
        ActivityScenario.launch<FragmentActivity>(bookOffer("Parking PX")!!).use { scenario ->
            var line: BookingOrderLineViewHolder? = null
            assertTrue(idleUntil { scenario.onActivity { a -> line = rows(a, AppMainR.id.list_cart_container).filterIsInstance<BookingOrderLineViewHolder>().firstOrNull() }; line != null })
            val removed = (line!!.item as ShoppingCartProductItemModel).orderLine.id
            scenario.onActivity { line!!.itemView.findViewById<View>(2114322581).performClick() }
            scenario.onActivity { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
            fun lineIds(a: FragmentActivity) = shownFragments(a).filterIsInstance<ShoppingCartFragment>().firstOrNull()?.adapter?.items.orEmpty()
                .filterIsInstance<ShoppingCartProductItemModel>().map { it.orderLine.id }
            var ids = listOf(removed)
            idleUntil { scenario.onActivity { a -> ids = lineIds(a) }; removed !in ids }
            assertTrue(ids.toString(), removed !in ids)
        }
    }

    /** B5: a valet offer asks for the car's plate and a contact number (its info text shows the eco-valet sheet), then the cart shows the line with them. */
    @Test
    fun b5_valetOfferAsksPlateAndContactThenShowsThemInTheCart() {
        val cart = bookOffer("Valet parking") { a ->
            val valetForm = shownFragments(a).first { it.javaClass.simpleName == "ParkingEcoValetInformationFragment" }
            val form = valetForm.requireView()
            // The licence plate's info text shows the eco-valet sheet, which its close button dismisses.
            form.findViewById<View>(AppMainR.id.textview_license_number_info).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = valetForm.parentFragmentManager.findFragmentByTag("ParkingEcoValetLearnMoreFragment") as androidx.fragment.app.DialogFragment
            assertTrue(sheet.requireDialog().isShowing)
            sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.toolbarNavigationButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheet.dialog?.isShowing != true)
            form.findViewById<TextView>(AppMainR.id.input_edittext_license_number).text = "AB-123-CD"
            form.findViewById<TextView>(AppMainR.id.input_edittext_contact_number).text = "AF1234"
            form.findViewById<View>(AppMainR.id.button_validate).performClick()
        }
        assertTrue("the valet form opens the shopping cart", cart != null)
        ActivityScenario.launch<FragmentActivity>(cart!!).use { scenario ->
            var shown = emptyList<String>()
            val ok = idleUntil {
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(AppMainR.id.list_cart_container) ?: return@onActivity
                    layout(list)
                    shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
                }
                shown.contains("Valet parking") && shown.any { it.contains("AB-123-CD") }
            }
            assertTrue("the cart shows $shown", ok)
        }
    }

    /** B10: the e-Service booking link opens the service's booking page in the app's web view, under its title. */
    @Test
    fun b10_eServiceLinkOpensItsBookingPage() {
        val page = System.getProperty(BackendStandIn.BASE_URL_PROPERTY).trimEnd('/') + "/api/fr/CMS/BookingMenu"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://booking_webview?eServiceCode=VIP&title=VIP%20lounge&price=30&url=" + Uri.encode(page)))
            .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var opened: Intent? = null
        val cls = "fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity"
        ActivityScenario.launch<Activity>(link).use {
            idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == cls) opened = it }
                opened != null
            }
        }
        assertTrue("the link opens the booking web view", opened != null)
        ActivityScenario.launch<FragmentActivity>(opened!!).use { scenario ->
            scenario.onActivity { a ->
                assertEquals(page, shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
                assertEquals("VIP lounge", a.findViewById<TextView>(R.id.url_title).text.toString())
            }
        }
    }
}

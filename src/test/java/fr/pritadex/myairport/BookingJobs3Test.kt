package fr.pritadex.myairport

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.booking.handlers.BurnPointsViewHolder
import app.booking.handlers.FooterViewHolder
import app.booking.handlers.PhoneNumberViewHolder
import app.booking.handlers.PromoCodeViewHolder
import app.sybetor.SybeTorDialog
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shopping.cart.PromoDiscountItemModel
import shopping.cart.TotalPriceItemModel

/** Booking jobs of the cart, reached from the parking offers: eco-valet details (B5), the shopping cart (B7); the e-Service web booking (B10). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs3Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** The row holders of the list [id] that the cart's shown screen shows. */
    private fun ActivityScenario<FragmentActivity>.cartRows(id: Int) = rows(shownFragments(activity).firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(id) })

    /**
     * B7: the booked offer shows in the cart; a known promo code lowers its price; past the terms, the signed-in user's
     * summary shows the phone row, the points to burn and the lower total; burning the points lowers it again; the
     * phone's country comes from the picker.
     */
    @Test
    fun b7_summaryShowsPhoneAndPointsAndAPromoCodeLowersTheTotal() {
        signIn()
        try {
            ActivityScenario.launch<FragmentActivity>(bookOffer("Parking PX")).use { scenario ->
                val promo = waitForValue { scenario.cartRows(AppMainR.id.list_cart_container).filterIsInstance<PromoCodeViewHolder>().firstOrNull() }!!
                assertTrue(texts(scenario.activity.findViewById(AppMainR.id.list_cart_container)).contains("Parking PX"))
                promo.code.text = "WELCOME10"
                promo.itemView.findViewById<View>(2114322953).performClick()
                val cart = { scenario.shownFragment<ShoppingCartFragment>()?.adapter?.items.orEmpty() }
                assertTrue(waitFor { cart().any { it is PromoDiscountItemModel } })
                val initial = cart().filterIsInstance<TotalPriceItemModel>().single().price
                scenario.cartRows(AppMainR.id.list_cart_container).filterIsInstance<FooterViewHolder>().single().checkBox.performClick()
                scenario.activity.findViewById<View>(AppMainR.id.btn_cart_payment).performClick()
                val summary = waitForValue { scenario.shownFragment<ShoppingCartSummaryFragment>()?.takeIf { s -> s.isResumed && s.adapter.items.any { it is TotalPriceItemModel } } }!!
                fun total() = summary.totalPriceTextView.text.toString()
                val shown = scenario.cartRows(AppMainR.id.shoppingCartRecyclerView)
                assertTrue(shown.toString(), shown.any { it is PhoneNumberViewHolder } && shown.any { it is BurnPointsViewHolder })
                val items = summary.adapter.items
                assertTrue(items.toString(), items.any { it is PromoDiscountItemModel } && items.filterIsInstance<TotalPriceItemModel>().single().price < initial)
                val before = total()
                shown.filterIsInstance<BurnPointsViewHolder>().single().burnSwitch.performClick()
                assertTrue("$before -> ${total()}", waitFor { total() != before })
                // The phone row's country comes from the picker sheet.
                scenario.cartRows(AppMainR.id.shoppingCartRecyclerView).filterIsInstance<PhoneNumberViewHolder>().single()
                    .itemView.findViewById<View>(fr.pritadex.myairport.R.id.shopping_cart_summary_phone_view).performClick()
                val picker = waitForValue { (summary.parentFragmentManager.findFragmentByTag("CountryPickerFragment") as? SybeTorDialog)
                    ?.takeIf { (it.dialog?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.countryRecyclerView)?.adapter?.itemCount ?: 0) > 0 } }!!
                clickRow(picker.dialog!!.findViewById(fr.pritadex.myairport.R.id.countryRecyclerView), picker.sybeTorViewModel.countries.value!!.indexOfFirst { it.iso == "BE" })
                assertTrue(waitFor { runCatching { summary.viewModel.countryPhone.iso }.getOrNull() == "BE" })
                // A phone number that is not one stops the payment with its message.
                scenario.cartRows(AppMainR.id.shoppingCartRecyclerView).filterIsInstance<PhoneNumberViewHolder>().single()
                    .itemView.findViewById<TextView>(fr.pritadex.myairport.R.id.shopping_cart_summary_code_text).text = "12"
                waitFor { summary.viewModel.phoneInput == "12" }
                summary.requireView().findViewById<View>(AppMainR.id.payButton).performClick()
                val dialog = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== picker.dialog } }
                assertTrue(texts(dialog?.window?.decorView).toString(), findText(dialog?.window?.decorView, "Enter a valid phone number to place your order.") != null)
            }
        } finally {
            signOut()
        }
    }

    /** B5: a valet offer asks for the car's plate and a contact number (its info text shows the eco-valet sheet), then the cart shows the line with them. */
    @Test
    fun b5_valetOfferAsksPlateAndContactThenShowsThemInTheCart() {
        val cart = bookOffer("Valet parking") { scenario ->
            val valetForm = scenario.shownFragment("ParkingEcoValetInformationFragment")!!
            val form = valetForm.requireView()
            // The licence plate's info text shows the eco-valet sheet, which its close button dismisses.
            form.findViewById<View>(AppMainR.id.textview_license_number_info).performClick()
            idle()
            val sheet = valetForm.parentFragmentManager.findFragmentByTag("ParkingEcoValetLearnMoreFragment") as DialogFragment
            assertTrue(sheet.requireDialog().isShowing)
            sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.toolbarNavigationButton).performClick()
            idle()
            assertTrue(sheet.dialog?.isShowing != true)
            form.findViewById<TextView>(AppMainR.id.input_edittext_license_number).text = "AB-123-CD"
            form.findViewById<TextView>(AppMainR.id.input_edittext_contact_number).text = "AF1234"
            form.findViewById<View>(AppMainR.id.button_validate).performClick()
        }
        ActivityScenario.launch<FragmentActivity>(cart).use { scenario ->
            val shown = { texts(scenario.activity.findViewById<RecyclerView>(AppMainR.id.list_cart_container)?.let(::layout)) }
            assertTrue("the cart shows ${shown()}", waitFor { shown().contains("Valet parking") && shown().any { it.contains("AB-123-CD") } })
        }
    }

    /** B10: the booking tab's e-Service tile (under "Book your services") opens the service's booking page in the app's web view, under its title. */
    @Test
    fun b10_eServiceTileOpensItsBookingPage() {
        ActivityScenario.launch<Activity>(tapBookingTile("myairport://booking_webview", "fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity")).use { scenario ->
            assertEquals("https://www.airport.example/eservices/vip-lounge", org.robolectric.Shadows.shadowOf(scenario.activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertEquals("VIP lounge", scenario.activity.findViewById<TextView>(R.id.url_title).text.toString())
            // The header's close button closes the page.
            scenario.activity.findViewById<View>(R.id.headerActionBtn).takeIf { it.isShown }!!.performClick()
            assertTrue(scenario.activity.isFinishing)
        }
    }
}

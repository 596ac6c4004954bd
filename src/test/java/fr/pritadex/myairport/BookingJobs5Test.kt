/*
 * Books the "Parking PX" offer into a cart and waits until the cart list holds exactly one order
 * line. It removes that line through the line's button and the dialog's positive button, then
 * reads the recommended product titles that the empty cart shows. It also checks that the empty
 * cart's button finishes the activity. A second launch books the same offer again and waits for
 * its line in the cart list.
 */
package fr.pritadex.myairport

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.booking.handlers.BookingOrderLineViewHolder
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartEmptyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Booking: the empty cart recommends products (B12). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs5Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** B12: removing the cart's last line (its delete button, then the confirmation) shows the empty cart with the stand-in's recommended products (eServices/push); a new booking then shows its line. */
    @Test
    fun b12_removingTheLastLineShowsTheEmptyCartWithTheRecommendedProducts() {
        ActivityScenario.launch<FragmentActivity>(bookOffer("Parking PX")).use { scenario ->
            val line = waitForValue { rows(shownFragmentsOf(scenario).firstNotNullOfOrNull { it.view?.findViewById(AppMainR.id.list_cart_container) })
                .filterIsInstance<BookingOrderLineViewHolder>().singleOrNull() }
            // singleOrNull gives null for no order line and for several, so waitForValue keeps
            // polling until exactly one line is bound; null here means the wait ran out first.
            assertTrue(line != null)
            line!!.itemView.findViewById<View>(2114322581).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Blank texts are dropped so that only filled-in titles count, and the result is an
            // empty list while the empty cart or its view is not there yet.
            val shown = { scenario.shownFragment<ShoppingCartEmptyFragment>()?.let { empty -> empty.view?.let { layout(it); texts(empty.pushProductsWidget).filter { t -> t.isNotEmpty() } } }.orEmpty() }
            // The boolean that waitFor returns is ignored; if the wait runs out, the exact list
            // comparison below reports what was shown.
            waitFor { shown().isNotEmpty() }
            // The booking menu's tiles that open a page, at most three, as the stand-in computes them.
            assertEquals(listOf("VIP lounge", "Book a parking space", "Parking reviews"), shown())
            val button = scenario.shownFragment<ShoppingCartEmptyFragment>()!!.requireView().findViewById<TextView>(AppMainR.id.btn_cart_empty)
            assertEquals("Continue shopping", button.text.toString())
            button.performClick()
            // isFinishing is read right after the click, so closing the cart has to happen within
            // the click itself.
            assertTrue("the empty cart's button closes the cart", scenario.activity.isFinishing)
        }
        // The first scenario is already closed by use, so this launch starts from a fresh
        // activity.
        ActivityScenario.launch<FragmentActivity>(bookOffer("Parking PX", newCart = false)).use { scenario ->
            assertTrue("a new booking shows its line", waitFor { "Parking PX" in texts(scenario.activity.findViewById<View>(AppMainR.id.list_cart_container)?.let(::layout)) })
        }
    }
}

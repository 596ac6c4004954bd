package fr.pritadex.myairport

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cms.tile.JalteRelMenuSmallModel
import app.recycler.ItemListAdapter
import backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Booking jobs reached from the Booking tab: its tiles (B1), the terminal sheet (B2), parking search (B3) and offers (B4). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** B1: the booking tab shows the booking home's tiles, in the sections of the backend's booking menu. */
    @Test
    fun b1_bookingTabShowsTheMenuTiles() {
        launchMain(AppMainR.id.parking).use { scenario ->
            val expected = listOf("Book your services", "Airport services", "VIP lounge", "Parking", "Book a parking space", "Parking reviews", "My bookings", "My orders")
            // Each row as it is bound (a tile's title lies over its picture, which is still loading)
            fun titles(v: View): List<String> =
                if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } }.orEmpty()
            val shown = {
                val list = scenario.shownFragment<BookingFragment>()?.view?.findViewById<RecyclerView>(AppMainR.id.fragment_booking_recyclerview)
                (0 until (list?.adapter?.itemCount ?: 0)).flatMap { position ->
                    list!!.scrollToPosition(position)
                    layout(list).findViewHolderForAdapterPosition(position)?.itemView?.let(::titles).orEmpty()
                }
            }
            waitFor { shown().containsAll(expected) }
            assertTrue("the booking tab shows ${shown()}", shown().containsAll(expected))
            // The small tiles (VIP lounge, Book a parking space, ...), each scrolled into view, show the pictures that
            // the stand-in serves once faded in (the clock moves on while waiting), not their placeholder.
            val list = scenario.shownFragment<BookingFragment>()!!.requireView().findViewById<RecyclerView>(AppMainR.id.fragment_booking_recyclerview)
            val smallTiles = (list.adapter as ItemListAdapter).items.withIndex().filter { it.value is JalteRelMenuSmallModel }.map { it.index }
            val pictures = smallTiles.mapNotNull { position ->
                waitForValue {
                    list.scrollToPosition(position)
                    idle(300)
                    list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.titleImageView)?.takeIf { it.isShown && it.alpha == 1f }
                        ?.drawable?.let { (it as? TransitionDrawable)?.run { getDrawable(numberOfLayers - 1) } ?: it }?.takeIf { it is BitmapDrawable }
                }
            }
            assertEquals("the small tiles' pictures", listOf(4, 4), listOf(smallTiles.size, pictures.size))
        }
    }

    /** B3: the parking tile opens the parking search, with the entry and exit dates, the terminal to choose and its news. */
    @Test
    fun b3_parkingTileOpensSearchWithDatesAndTerminalButton() {
        openParkingSearch { scenario ->
            val shown = { texts(scenario.shownFragment("ParkingSearchFragment")?.view) }
            val ok = waitFor {
                shown().contains("Choose a terminal") && shown().count { it.startsWith("at ") || it.contains(":00") } >= 2 && shown().any { "Night rate" in it }
            }
            assertTrue("parking search shows ${shown()}", ok)
            assertTrue(shown().toString(), shown().contains("Exit") && shown().contains("Entry"))
            assertTrue(texts(scenario.activity.findViewById<View>(AppMainR.id.widget_parking_entry_date)).contains("Entry"))
            assertTrue(texts(scenario.activity.findViewById<View>(AppMainR.id.widget_parking_exit_date)).contains("Exit"))
        }
    }

    /** B2: the terminal button opens the terminal sheet with the airports' terminals; a choice shows on the button. */
    @Test
    fun b2_terminalSheetListsTerminalsAndTheChoiceShowsOnTheButton() {
        openParkingSearch { scenario ->
            val button = { scenario.activity.findViewById<TextView>(AppMainR.id.button_parking_search) }
            waitFor { button()?.isShown == true }
            button().performClick()
            val sheet = waitForValue { scenario.sheet("BookingTerminalFragment")?.dialog?.window?.decorView?.let(::layout)?.takeIf { findText(it, "Terminal 1") != null } }
            assertTrue("the sheet lists the terminals", sheet != null)
            val tabs = sheet!!.findViewById<TabLayout>(R.id.show_window_tab_layout)
            assertEquals(listOf("Paris-Charles de Gaulle", "Paris-Orly"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            clickText(sheet, "Terminal 1")
            waitFor { button().text.toString() == "Terminal 1" }
            assertEquals("Terminal 1", button().text.toString())
        }
    }

    /** B4: with a terminal chosen, the search button shows the parking offers for the dates, the best price first; the sort sheet reorders them. */
    @Test
    fun b4_parkingSearchShowsTheOffersOfTheTerminal() {
        openParkingSearch { scenario ->
            searchTerminalOneOffers(scenario)
            val results = { scenario.shownFragment("ParkingResultsFragment") }
            val names = { texts(results()?.view?.findViewById<RecyclerView>(AppMainR.id.recyclerview_parking_results)?.let(::layout))
                .filter { it in setOf("Parking PX", "Parking PR", "Valet parking", "Parking P1") } }
            waitFor { names().size >= 3 }
            // Terminal 1 is served by PR, PX and the valet parking, sorted by ascending price: PX is the cheapest.
            assertEquals(listOf("Parking PX", "Parking PR", "Valet parking"), names())
            // The header's sort button opens the sort sheet; the highest price first reverses the offers.
            results()!!.requireView().findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick()
            idle()
            scenario.sheet("BookingSortParkingFragment")!!.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.option_price_descending).performClick()
            waitFor { names().firstOrNull() == "Valet parking" }
            assertEquals(listOf("Valet parking", "Parking PR", "Parking PX"), names())
        }
    }
}

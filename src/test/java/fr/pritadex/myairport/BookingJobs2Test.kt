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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Booking jobs reached from the Booking tab: its tiles (B1), parking search (B3) and its terminal sheet (B2). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }

        private val app get() = RuntimeEnvironment.getApplication()

        internal fun idleUntil(done: () -> Boolean): Boolean {
            repeat(400) {
                if (done()) return true
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            return done()
        }

        internal fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        internal fun findText(v: View, text: String): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
            else -> null
        }

        internal fun layout(root: View) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 20000)
        }

        internal fun shownFragments(activity: FragmentActivity): List<Fragment> {
            fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
            return activity.supportFragmentManager.fragments.flatMap(::all).filter { it.isVisible }
        }

        /**
         * Opens the Booking tab, taps the "Book a parking space" tile, and follows the app link it opens (as the system
         * hands it back to the app) to the main screen that shows the parking search.
         */
        internal fun openParkingSearch(test: (ActivityScenario<FragmentActivity>) -> Unit) {
            val main = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
            var link: Intent? = null
            ActivityScenario.launch<FragmentActivity>(main).use { scenario ->
                scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = AppMainR.id.parking }
                // The tile whose link is the parking search (the tiles show their pictures).
                var tile: View? = null
                idleUntil {
                    scenario.onActivity { a ->
                        val booking = shownFragments(a).firstOrNull { it is BookingFragment } as BookingFragment? ?: return@onActivity
                        val position = booking.viewModel.menuItems.value.orEmpty()
                            .indexOfFirst { (it as? JalteRelRedirectable)?.redirectionUri?.toString() == "myairport://booking_parking_search" }
                        val list = booking.view?.findViewById<RecyclerView>(AppMainR.id.fragment_booking_recyclerview) ?: return@onActivity
                        layout(list)
                        if (position >= 0) {
                            list.scrollToPosition(position)
                            layout(list)
                            tile = list.findViewHolderForAdapterPosition(position)?.itemView
                        }
                    }
                    tile != null
                }
                var clickable = tile
                while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
                assertTrue("the Booking tab shows the parking tile", clickable != null)
                clickable!!.performClick()
                idleUntil {
                    generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                        if (started.data?.toString() == "myairport://booking_parking_search") link = started
                    }
                    link != null
                }
            }
            assertTrue("the tile opens its app link", link != null)
            val intent = if (link!!.component != null) link!! else link!!.setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The link reaches the main screen, which shows the link's destination in the Booking tab.
            val mainWithLink = if (intent.component?.className?.endsWith("MainActivity") == true) intent else {
                var forwarded: Intent? = null
                ActivityScenario.launch<Activity>(intent).use {
                    idleUntil {
                        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                            if (started.component?.className?.endsWith("MainActivity") == true) forwarded = started
                        }
                        forwarded != null
                    }
                }
                forwarded!!
            }
            ActivityScenario.launch<FragmentActivity>(mainWithLink).use(test)
        }

        /** In the parking search, picks Terminal 1 in the terminal sheet, then presses the search button for the offers. */
        internal fun searchTerminalOneOffers(scenario: ActivityScenario<FragmentActivity>) {
                idleUntil {
                    var ready = false
                    scenario.onActivity { a -> ready = a.findViewById<View>(AppMainR.id.button_parking_search)?.isShown == true }
                    ready
                }
                scenario.onActivity { a -> a.findViewById<View>(AppMainR.id.button_parking_search).performClick() }
                var terminal: View? = null
                idleUntil {
                    scenario.onActivity { a ->
                        val sheet = a.supportFragmentManager.findFragmentByTag("BookingTerminalFragment")
                            ?: shownFragments(a).firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("BookingTerminalFragment") ?: it.parentFragmentManager.findFragmentByTag("BookingTerminalFragment") }
                        val root = (sheet as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView ?: return@onActivity
                        layout(root)
                        terminal = findText(root, "Terminal 1")
                    }
                    terminal != null
                }
                var clickable = terminal
                while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
                clickable!!.performClick()
                idleUntil {
                    var label = ""
                    scenario.onActivity { a -> label = a.findViewById<TextView>(AppMainR.id.button_parking_search).text.toString() }
                    label == "Terminal 1"
                }
                scenario.onActivity { a -> a.findViewById<View>(AppMainR.id.button_parking_invoice).performClick() }
        }
    }


    /** B1: the booking tab shows the booking home's tiles, in the sections of the backend's booking menu. */
    @Test
    fun b1_bookingTabShowsTheMenuTiles() {
        val main = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(main).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = AppMainR.id.parking }
            var shown = emptyList<String>()
            val expected = listOf("Book your services", "Parking", "Book a parking space", "Parking reviews", "My bookings", "My orders")
            idleUntil {
                scenario.onActivity { a ->
                    val list = shownFragments(a).firstOrNull { it is BookingFragment }?.view?.findViewById<RecyclerView>(AppMainR.id.fragment_booking_recyclerview)
                        ?: return@onActivity
                    // Each row as it is bound (a tile's title lies over its picture, which is still loading)
                    fun titles(v: View): List<String> =
                        if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } }.orEmpty()
                    shown = (0 until (list.adapter?.itemCount ?: 0)).flatMap { position ->
                        list.scrollToPosition(position)
                        layout(list)
                        list.findViewHolderForAdapterPosition(position)?.itemView?.let(::titles).orEmpty()
                    }
                }
                shown.containsAll(expected)
            }
            assertTrue("the booking tab shows $shown", shown.containsAll(expected))
        }
    }

    /** B3: the parking tile opens the parking search, with the entry and exit dates, the terminal to choose and its news. */
    @Test
    fun b3_parkingTileOpensSearchWithDatesAndTerminalButton() {
        openParkingSearch { scenario ->
            var shown = emptyList<String>()
            val ok = idleUntil {
                scenario.onActivity { a ->
                    val search = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ParkingSearchFragment" }
                    shown = search?.view?.let { texts(it) }.orEmpty()
                }
                shown.contains("Choose a terminal") && shown.count { it.startsWith("at ") || it.contains(":00") } >= 2 &&
                    shown.any { "Night rate" in it }
            }
            assertTrue("parking search shows $shown", ok)
            assertTrue(shown.toString(), shown.contains("Exit") && shown.contains("Entry"))
            scenario.onActivity { a ->
                assertTrue(texts(a.findViewById<View>(AppMainR.id.widget_parking_entry_date)).contains("Entry"))
                assertTrue(texts(a.findViewById<View>(AppMainR.id.widget_parking_exit_date)).contains("Exit"))
            }
        }
    }

    /** B2: the terminal button opens the terminal sheet with the airports' terminals; a choice shows on the button. */
    @Test
    fun b2_terminalSheetListsTerminalsAndTheChoiceShowsOnTheButton() {
        openParkingSearch { scenario ->
            idleUntil {
                var ready = false
                scenario.onActivity { a -> ready = a.findViewById<View>(AppMainR.id.button_parking_search)?.isShown == true }
                ready
            }
            scenario.onActivity { a -> a.findViewById<View>(AppMainR.id.button_parking_search).performClick() }
            var tabs = emptyList<String>()
            var terminal: View? = null
            idleUntil {
                scenario.onActivity { a ->
                    val sheet = a.supportFragmentManager.findFragmentByTag("BookingTerminalFragment")
                        ?: shownFragments(a).firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("BookingTerminalFragment") ?: it.parentFragmentManager.findFragmentByTag("BookingTerminalFragment") }
                    val root = (sheet as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView ?: return@onActivity
                    layout(root)
                    val tabLayout = root.findViewById<TabLayout>(R.id.show_window_tab_layout)
                    tabs = (0 until (tabLayout?.tabCount ?: 0)).map { tabLayout.getTabAt(it)?.text.toString() }
                    terminal = findText(root, "Terminal 1")
                }
                terminal != null
            }
            assertEquals(listOf("Paris-Charles de Gaulle", "Paris-Orly"), tabs)
            assertTrue("the sheet lists the terminals", terminal != null)
            var clickable = terminal
            while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
            clickable!!.performClick()
            var label = ""
            idleUntil {
                scenario.onActivity { a -> label = a.findViewById<TextView>(AppMainR.id.button_parking_search).text.toString() }
                label == "Terminal 1"
            }
            assertEquals("Terminal 1", label)
        }
    }

    /** B4: with a terminal chosen, the search button shows the parking offers for the dates, the best price first; the sort sheet reorders them. */
    @Test
    fun b4_parkingSearchShowsTheOffersOfTheTerminal() {
        openParkingSearch { scenario ->
            searchTerminalOneOffers(scenario)
            var names = emptyList<String>()
            idleUntil {
                scenario.onActivity { a ->
                    val results = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ParkingResultsFragment" } ?: return@onActivity
                    val list = results.view?.findViewById<RecyclerView>(AppMainR.id.recyclerview_parking_results) ?: return@onActivity
                    layout(list)
                    names = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in setOf("Parking PX", "Parking PR", "Valet parking", "Parking P1") }
                }
                names.size >= 3
            }
            // Terminal 1 is served by PR, PX and the valet parking, sorted by ascending price: PX is the cheapest.
            assertEquals(listOf("Parking PX", "Parking PR", "Valet parking"), names)
            // The header's sort button opens the sort sheet; the highest price first reverses the offers.
            scenario.onActivity { a ->
                shownFragments(a).first { it.javaClass.simpleName == "ParkingResultsFragment" }.requireView()
                    .findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { a ->
                val results = shownFragments(a).first { it.javaClass.simpleName == "ParkingResultsFragment" }
                val sheet = results.parentFragmentManager.findFragmentByTag("BookingSortParkingFragment") as androidx.fragment.app.DialogFragment
                sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.option_price_descending).performClick()
            }
            idleUntil {
                scenario.onActivity { a ->
                    val list = shownFragments(a).first { it.javaClass.simpleName == "ParkingResultsFragment" }.requireView().findViewById<RecyclerView>(AppMainR.id.recyclerview_parking_results)
                    layout(list)
                    names = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in setOf("Parking PX", "Parking PR", "Valet parking", "Parking P1") }
                }
                names.firstOrNull() == "Valet parking"
            }
            assertEquals(listOf("Valet parking", "Parking PR", "Parking PX"), names)
        }
    }
}

package fr.pritadex.myairport

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** B6: the booking tab's "Parking reviews" tile opens the reviews, best rated first, ten at a time; the end of the
     *  list loads the next page; the header's sort button opens the sort sheet, and lowest rated first reorders them. */
    @Test
    fun b6_parkingReviewsArePagedAndSortedByRate() {
        val reviews = tapBookingTile("myairport://parking_ratings", "fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity")
        ActivityScenario.launch<FragmentActivity>(reviews).use { scenario ->
            // The reviewers' names in the list's rows, laid out on a tall screen so that all the loaded rows are bound.
            val names = { rows(scenario.activity.findViewById(R.id.recyclerview_ratings)).mapNotNull { it.itemView.findViewById<TextView>(fr.pritadex.myairport.R.id.nameTextView)?.text?.toString() } }
            waitFor { names().size == 14 }
            assertEquals(14, names().size)
            assertEquals("Claire M.", names().first())
            assertEquals("4.1", scenario.activity.findViewById<TextView>(R.id.textview_parking_rate).text.toString())
            scenario.activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            idle()
            scenario.sheet("ParkingSortRatingsFragment")!!.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.rating_asc_button).performClick()
            waitFor { names().firstOrNull() == "Lucie G." }
            assertEquals("Lucie G.", names().firstOrNull())
        }
    }

    /** B11: the shop and dine tab shows the menu's tabs, and a tab's page a place tile for each of its universes; a
     *  universe's places, and back to the tiles. */
    @Test
    fun b11_shopTabShowsMenuTabsAndUniverseTiles() {
        launchMain(R.id.dining).use { scenario ->
            val page = { scenario.activity.findViewById<View>(R.id.view_pager)?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.recycler_view) }
            val tiles = { rows(page()).mapNotNull { it.itemView.findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString() } }
            waitFor { tiles().isNotEmpty() }
            val tabLayout = scenario.activity.findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("Shops", "Restaurants"), (0 until tabLayout.tabCount).map { (tabLayout.getTabAt(it)?.customView as? TextView)?.text.toString() })
            assertEquals("Fashion", tiles().first())
            // A universe tile opens its places; back from them returns to the shop's tiles.
            assertTrue(clickText(layout(page()!!), "Fashion"))
            val results = waitForValue { scenario.shownFragment("ShopPoiResultsFragment")?.takeIf { it.isResumed } }!!
            results.requireView().findViewById<View>(fr.pritadex.myairport.R.id.screen_top_back).performClick()
            val resumed = { scenario.activity.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }.filter { it.isResumed }.map { it.javaClass.simpleName } }
            waitFor { resumed() == listOf("ShopFragment") }
            assertEquals(listOf("ShopFragment"), resumed())
        }
    }
}

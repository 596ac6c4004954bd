package fr.pritadex.myairport

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookingJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }

        /** Idles the main looper until [done] holds, or about five seconds have passed. */
        fun idleUntil(done: () -> Boolean) {
            repeat(400) {
                if (done()) return
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    /** B6: the parking reviews open best rated first, ten at a time; the end of the list loads the next page; the header's sort button opens the sort sheet, and lowest rated first reorders them. */
    @Test
    fun b6_parkingReviewsArePagedAndSortedByRate() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity")
        // The reviewers' names in the list's rows, laid out on a tall screen so that all the loaded rows are bound.
        fun reviewerNames(activity: FragmentActivity): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview_ratings)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(fr.pritadex.myairport.R.id.nameTextView)?.text?.toString() }
        }
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            var names = emptyList<String>()
            idleUntil {
                scenario.onActivity { activity -> names = reviewerNames(activity) }
                names.size == 14
            }
            assertEquals(14, names.size)
            assertEquals("Claire M.", names.first())
            scenario.onActivity { activity ->
                assertEquals("4.1", activity.findViewById<TextView>(R.id.textview_parking_rate).text.toString())
                activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("ParkingSortRatingsFragment") as DialogFragment
                sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.rating_asc_button).performClick()
            }
            idleUntil {
                scenario.onActivity { activity -> names = reviewerNames(activity) }
                names.firstOrNull() == "Lucie G."
            }
            assertEquals("Lucie G.", names.firstOrNull())
        }
    }

    /** B11: the shop and dine tab shows the menu's tabs, and a tab's page a place tile for each of its universes. */
    @Test
    fun b11_shopTabShowsMenuTabsAndUniverseTiles() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dining }
            var tabs = emptyList<String>()
            var tiles = emptyList<String>()
            idleUntil {
                scenario.onActivity { activity ->
                    val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
                    tabs = (0 until (tabLayout?.tabCount ?: 0)).map { (tabLayout.getTabAt(it)?.customView as? TextView)?.text.toString() }
                    val page = activity.findViewById<View>(R.id.view_pager)?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.recycler_view)
                    page?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
                    page?.layout(0, 0, 1080, 20000)
                    tiles = (0 until (page?.childCount ?: 0)).mapNotNull {
                        page!!.getChildAt(it).findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString()
                    }
                }
                tiles.isNotEmpty()
            }
            assertEquals(listOf("Shops", "Restaurants"), tabs)
            assertEquals("Fashion", tiles.first())
            // A universe tile opens its places; back from them returns to the shop's tiles.
            fun screens(a: FragmentActivity) = a.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }
            scenario.onActivity { a ->
                val page = a.findViewById<View>(R.id.view_pager).findViewById<RecyclerView>(fr.pritadex.myairport.R.id.recycler_view)
                (0 until page.childCount).map { page.getChildAt(it) }
                    .first { it.findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString() == "Fashion" }.performClick()
            }
            var results: androidx.fragment.app.Fragment? = null
            idleUntil {
                scenario.onActivity { a -> results = screens(a).firstOrNull { it.javaClass.simpleName == "ShopPoiResultsFragment" && it.isResumed } }
                results != null
            }
            scenario.onActivity { results!!.requireView().findViewById<View>(fr.pritadex.myairport.R.id.screen_top_back).performClick() }
            var shown = emptyList<String>()
            idleUntil {
                scenario.onActivity { a -> shown = screens(a).filter { it.isResumed }.map { it.javaClass.simpleName } }
                shown == listOf("ShopFragment")
            }
            assertEquals(listOf("ShopFragment"), shown)
        }
    }
}

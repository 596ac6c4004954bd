package fr.pritadex.myairport

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.PlacesJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.PlacesJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.common.MyAirportApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Places jobs of round 10, started from the shop and dine tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs3Test {
    companion object {
        const val MAP_ACTIVITY = "fr.pritadex.myairport.app_map.ui.MapActivity"

        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The map module (R.string.poi_mapper) as the installed app's splits list it. */
    private fun mapModuleInstalled() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.splitNames = arrayOf(app.getString(fr.pritadex.myairport.R.string.poi_mapper))
        info.applicationInfo!!.splitNames = info.splitNames
        info.applicationInfo!!.splitSourceDirs = arrayOf(info.applicationInfo!!.sourceDir)
    }

    /** From the shop tab: the "Fashion" tile, then the place [name] in its list; the intent that tap starts. */
    private fun tapPlace(name: String): Intent {
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        var opened: Intent? = null
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dining }
            var page: RecyclerView? = null
            assertTrue(idleUntil {
                scenario.onActivity { a -> page = a.findViewById<View>(R.id.view_pager)?.findViewById(fr.pritadex.myairport.R.id.recycler_view); page?.let { texts(it) } }
                (page?.childCount ?: 0) > 0
            })
            scenario.onActivity {
                (0 until page!!.childCount).map { page!!.getChildAt(it) }
                    .first { it.findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString() == "Fashion" }.performClick()
            }
            var list: RecyclerView? = null
            assertTrue(idleUntil {
                scenario.onActivity { a ->
                    list = a.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }
                        .firstOrNull { it.javaClass.simpleName == "ShopPoiResultsFragment" }?.view?.findViewById(R.id.recycler_view)
                }
                name in texts(list)
            })
            scenario.onActivity { (0 until list!!.childCount).map { list!!.getChildAt(it) }.first { name in texts(it) }.performClick() }
            idleUntil {
                scenario.onActivity { a -> shadowOf(a).nextStartedActivity?.let { opened = it } }
                opened != null
            }
        }
        return opened!!
    }

    /** R7: a tapped place opens its detail; the header button bookmarks it and unbookmarks it; the map button opens the indoor map on it. */
    @Test
    fun r7_placeDetailTogglesBookmarkAndOpensIndoorMap() {
        mapModuleInstalled()
        ActivityScenario.launch<PoiDetailsActivity>(tapPlace("Mode Avenue")).use { scenario ->
            var title = ""
            assertTrue(idleUntil { scenario.onActivity { title = it.findViewById<TextView>(R.id.poi_title).text.toString() }; title == "Mode Avenue" })
            // Nothing bookmarked yet: the flag stays unset (not bookmarked).
            var bookmarked: Boolean? = null
            scenario.onActivity { bookmarked = it.poiDetailsViewModel.isBookmarkedLiveData.value }
            assertTrue(bookmarked != true)
            scenario.onActivity { it.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick() }
            assertTrue(idleUntil { scenario.onActivity { bookmarked = it.poiDetailsViewModel.isBookmarkedLiveData.value }; bookmarked == true })
            scenario.onActivity { it.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick() }
            assertTrue(idleUntil { scenario.onActivity { bookmarked = it.poiDetailsViewModel.isBookmarkedLiveData.value }; bookmarked == false })
            var id = 0L
            scenario.onActivity { id = it.poi!!.id; it.findViewById<View>(R.id.map_indoor_button).performClick() }
            var map: Intent? = null
            assertTrue(idleUntil { map = generateSequence { app.nextStartedActivityFollowingAppLinks() }.firstOrNull { it.component?.className == MAP_ACTIVITY }; map != null })
            assertEquals(id, map!!.extras!!.get("poiId"))
        }
    }

    /** A18: the bookmarks link opens the bookmarked places, grouped under their category; in edit mode a row's delete button removes it. */
    @Test
    fun a18_bookmarksListShowsAndRemovesAPlace() {
        // No account (an earlier test may have left one signed in): a place bookmarked on the device, as the place
        // detail's toggle leaves it.
        val component = (app as MyAirportApplication).appComponent as di.DaggerAppComponent
        kotlinx.coroutines.runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }
        io.paperdb.Paper.book().write("bookmark_ids", arrayListOf(3001L))
        var opened: Intent? = null
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myairport://bookmarks")).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<android.app.Activity>(link).use {
            assertTrue(idleUntil { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("BookmarksActivity") == true } ?: opened; opened != null })
        }
        ActivityScenario.launch<fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity>(opened!!).use { scenario ->
            var shown = emptyList<String>()
            val listed = idleUntil { scenario.onActivity { shown = texts(it.findViewById<View?>(R.id.poi_bookmarks_recycler_view)) }; "Pharmacie Orly" in shown }
            assertTrue("$shown", listed)
            assertTrue(shown.toString(), "Services" in shown)
            // The header button turns edit mode on: the row shows its delete button.
            scenario.onActivity { it.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick() }
            var delete: View? = null
            assertTrue(idleUntil {
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(R.id.poi_bookmarks_recycler_view)
                    texts(list)
                    delete = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Pharmacie Orly" in texts(it) }?.findViewById(R.id.deleteButton)
                }
                delete?.visibility == View.VISIBLE
            })
            scenario.onActivity { delete!!.performClick() }
            assertTrue(idleUntil { scenario.onActivity { shown = texts(it.findViewById<View?>(R.id.poi_bookmarks_recycler_view)) }; "Pharmacie Orly" !in shown })
            assertEquals(emptyList<Long>(), io.paperdb.Paper.book().read<ArrayList<Long>>("bookmark_ids"))
        }
    }
}

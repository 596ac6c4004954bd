package fr.pritadex.myairport

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Places jobs started from the shop and dine tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs3Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /**
     * R4: the shop tab's "Fashion" tile opens the places list of that universe (its places only), whose place opens its
     * detail; R7: the detail's header button bookmarks the place and unbookmarks it; the map button opens the indoor map on it.
     */
    @Test
    fun r4_r7_universePlacesListOpensAPlaceDetailThatTogglesItsBookmarkAndOpensTheIndoorMap() {
        mapModuleInstalledByPlay()
        val detail = tapPlace("Mode Avenue")
        assertEquals("Mode Avenue", detail.getParcelableExtra("poi", SyroNorModel::class.java)?.name)
        ActivityScenario.launch<PoiDetailsActivity>(detail).use { scenario ->
            val activity = scenario.activity
            assertTrue(waitFor { activity.findViewById<TextView>(R.id.poi_title).text.toString() == "Mode Avenue" })
            // The header button turns the bookmark on (or off, when an earlier test left the place bookmarked), then back.
            val bookmarked = { activity.poiDetailsViewModel.isBookmarkedLiveData.value == true }
            val before = bookmarked()
            activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            assertTrue(waitFor { bookmarked() != before })
            // The header button's icon shows the bookmark state.
            assertEquals(if (before) R.drawable.ic_favorite_border_red else R.drawable.ic_favorite_red,
                shadowOf(activity.findViewById<MaterialButton>(fr.pritadex.myairport.R.id.btnBack).icon).createdFromResId)
            activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            assertTrue(waitFor { bookmarked() == before })
            activity.findViewById<View>(R.id.map_indoor_button).performClick()
            assertEquals(activity.poi!!.id, followTo(MAP_ACTIVITY).extras!!.get("poiId"))
        }
    }

    /** A18: a place bookmarked on the device; the bookmarks link opens the bookmarked places, grouped under their
     *  category; in edit mode a row's delete button removes it. */
    @Test
    fun a18_bookmarksListShowsAndRemovesAPlace() {
        signOut()
        val id = bookmarkPlace("Kiosque Mode")
        ActivityScenario.launch<BookmarksActivity>(followTo(BookmarksActivity::class.java.name, appLink("myairport://bookmarks"))).use { scenario ->
            val list = { scenario.activity.findViewById<RecyclerView>(R.id.poi_bookmarks_recycler_view) }
            val shown = { texts(list()?.let(::layout)) }
            assertTrue(shown().toString(), waitFor { "Kiosque Mode" in shown() })
            assertTrue(shown().toString(), "Shops" in shown())
            // The header button turns edit mode on: the row shows its delete button.
            scenario.activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            val delete = { rows(list()).firstOrNull { "Kiosque Mode" in texts(it.itemView) }?.itemView?.findViewById<View>(R.id.deleteButton) }
            assertTrue(waitFor { delete()?.visibility == View.VISIBLE })
            delete()!!.performClick()
            assertTrue(waitFor { "Kiosque Mode" !in shown() })
            assertTrue(Paper.book().read<ArrayList<Long>>("bookmark_ids").toString(), waitFor { id !in Paper.book().read<ArrayList<Long>>("bookmark_ids").orEmpty() })
        }
    }
}

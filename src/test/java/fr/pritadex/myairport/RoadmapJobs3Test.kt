package fr.pritadex.myairport

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.auth.FetchPolicy
import app.auth.Success
import app.roadmap.callbacks.RoadmapOptionsDialog
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** R2: the roadmap detail, opened from the roadmaps list, with its tiles, refreshed on a timer; R3: its options. */
@RunWith(RobolectricTestRunner::class)
class RoadmapJobs3Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** Signed in, the home's "My trips" card, then the first roadmap of the list tapped: the detail's intent. */
    private fun tapFirstRoadmap(): Intent {
        signIn()
        return ActivityScenario.launch<FragmentActivity>(tapOnHome("My trips", ROADMAPS_ACTIVITY)).use { scenario ->
            val list = scenario.activity.findViewById<RecyclerView>(AppMainR.id.vRoadmapsRecyclerView)
            waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
            clickRow(list, 0)
            followTo(RoadmapDetailsActivity::class.java.name)
        }
    }

    /**
     * R2: tapping a roadmap of the list opens its detail with the flight; the detail's refresh timer loads the roadmap
     * and its tile sets from the backend: the section titles (the terminal put in) and the tiles, without the weather.
     */
    @Test
    fun r2_roadmapTappedInTheListOpensItsDetailWithTiles() {
        val detail = tapFirstRoadmap()
        val roadmap = detail.getParcelableExtra("flight", RoadmapModel::class.java)!!
        ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
            val activity = scenario.activity
            val tiles = { activity.viewModel.tilesLiveData.value.orEmpty() }
            waitFor { tiles().any { it is TileModel } }
            assertEquals(roadmap.flightName, activity.flightNameTextView.text.toString())
            // The tiles came with the refresh timer's load, which keeps running while the screen shows.
            assertNotNull(activity.viewModel.refreshTimer)
            assertEquals(tiles().size, activity.findViewById<RecyclerView>(AppMainR.id.tilesRecyclerView).adapter!!.itemCount)
            val titles = tiles().filterIsInstance<TileSetTitleModel>().map { it.title }
            val codes = tiles().filterIsInstance<TileModel>().map { it.code }
            assertTrue(titles.toString(), titles.none { "[TERMINAL]" in it })
            assertTrue(codes.toString(), "shopTerminal" in codes || "servicesTerminal" in codes)
            assertFalse("weather" in codes)
            assertNotNull(tiles().filterIsInstance<TileModel>().first { it.code == "planTerminal" }.redirectionUri)
        }
    }

    /**
     * R3 from the detail: its header button shows the options sheet; share sends the flight with its link through the
     * chooser, delete (after its confirmation) removes the roadmap at the backend and closes the detail.
     */
    @Test
    fun r3_detailOptionsShareThenDeleteTheRoadmap() {
        val detail = tapFirstRoadmap()
        val roadmap = detail.getParcelableExtra("flight", RoadmapModel::class.java)!!
        ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
            val activity = scenario.activity
            fun pick(id: Int) {
                activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
                idle()
                val sheet = activity.supportFragmentManager.findFragmentByTag("HomeRoadmapOptionsFragment") as RoadmapOptionsDialog
                sheet.requireDialog().findViewById<View>(id).performClick()
                idle()
            }
            pick(fr.pritadex.myairport.R.id.share_container)
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(roadmap.shareLink!!))
            pick(fr.pritadex.myairport.R.id.delete_container)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(waitFor { activity.isFinishing })
        }
        val left = runBlocking { component.loyaltyRepositoryProvider.get().getRoadmaps(FetchPolicy.NETWORK).first() }
        assertTrue((left as Success).data.none { it.id == roadmap.id })
        // The seed's roadmaps back for the tests that open them
        BackendStandIn.reset()
    }
}

package fr.pritadex.myairport

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.auth.FetchPolicy
import app.auth.Success
import app.roadmap.callbacks.RoadmapOptionsDialog
import kotlinx.coroutines.flow.first
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** R2: the roadmap detail, opened from the roadmaps list, with its tiles, refreshed on a timer; R3: its options. */
@RunWith(RobolectricTestRunner::class)
class RoadmapJobs3Test {

    /** Waits (up to 20 s) for [done], running the main looper meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
    }

    /**
     * R2: tapping a roadmap of the list opens its detail with the flight; the detail's refresh timer loads the roadmap
     * and its tile sets from the backend: the section titles (the terminal put in) and the tiles, without the weather.
     */
    @Test
    fun r2_roadmapTappedInTheListOpensItsDetailWithTiles() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        val detail = tapFirstRoadmap(component)
        assertEquals(RoadmapDetailsActivity::class.java.name, detail.component?.className)
        val roadmap = detail.getParcelableExtra("flight", RoadmapModel::class.java)!!
        ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
            var tiles: List<Any> = emptyList()
            waitFor { scenario.onActivity { tiles = it.viewModel.tilesLiveData.value.orEmpty() }; tiles.any { it is TileModel } }
            scenario.onActivity { activity ->
                assertEquals(roadmap.flightName, activity.flightNameTextView.text.toString())
                // The tiles came with the refresh timer's load, which keeps running while the screen shows.
                assertNotNull(activity.viewModel.refreshTimer)
                val shown = activity.findViewById<RecyclerView>(AppMainR.id.tilesRecyclerView).adapter!!.itemCount
                assertEquals(tiles.size, shown)
            }
            val titles = tiles.filterIsInstance<TileSetTitleModel>().map { it.title }
            val codes = tiles.filterIsInstance<TileModel>().map { it.code }
            assertTrue(titles.toString(), titles.none { "[TERMINAL]" in it })
            assertTrue(codes.toString(), "shopTerminal" in codes || "servicesTerminal" in codes)
            assertFalse("weather" in codes)
            assertNotNull(tiles.filterIsInstance<TileModel>().first { it.code == "planTerminal" }.redirectionUri)
        }
    }

    /** Logs the seeded user in, opens the roadmaps list as its route does and taps its first roadmap: the detail's intent. */
    private fun tapFirstRoadmap(component: DaggerAppComponent): Intent {
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        val list = Intent().setClassName(ApplicationProvider.getApplicationContext<Context>(), "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity")
        var detail: Intent? = null
        ActivityScenario.launch<FragmentActivity>(list).use { scenario ->
            var rows = 0
            waitFor { scenario.onActivity { rows = it.findViewById<RecyclerView>(AppMainR.id.vRoadmapsRecyclerView).adapter?.itemCount ?: 0 }; rows >= 2 }
            scenario.onActivity { activity ->
                val recycler = activity.findViewById<RecyclerView>(AppMainR.id.vRoadmapsRecyclerView)
                recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000)
                recycler.getChildAt(0).performClick()
                detail = shadowOf(activity).nextStartedActivity
            }
        }
        return detail!!
    }

    /**
     * R3 from the detail: its header button shows the options sheet; share sends the flight with its link through the
     * chooser, delete (after its confirmation) removes the roadmap at the backend and closes the detail.
     */
    @Test
    fun r3_detailOptionsShareThenDeleteTheRoadmap() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        val detail = tapFirstRoadmap(component)
        val roadmap = detail.getParcelableExtra("flight", RoadmapModel::class.java)!!
        ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
            lateinit var activity: RoadmapDetailsActivity
            scenario.onActivity { activity = it }
            fun pick(id: Int) {
                activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val sheet = activity.supportFragmentManager.findFragmentByTag("HomeRoadmapOptionsFragment") as RoadmapOptionsDialog
                sheet.requireDialog().findViewById<View>(id).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            pick(fr.pritadex.myairport.R.id.share_container)
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(roadmap.shareLink!!))
            pick(fr.pritadex.myairport.R.id.delete_container)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
        }
        val left = runBlocking { component.loyaltyRepositoryProvider.get().getRoadmaps(FetchPolicy.NETWORK).first() }
        assertTrue((left as Success).data.none { it.id == roadmap.id })
        // The seed's roadmaps back for the tests that open them
        BackendStandIn.reset()
    }

    /** R2 by its deep link: the app URI of a roadmap opens its detail, which loads that roadmap and its arrival tiles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun r2_roadmapDeepLinkOpensItsDetail() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val component = (app as MyAirportApplication).appComponent as DaggerAppComponent
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://roadmap?roadmapId=RM-1001-2")).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var detail: Intent? = null
        ActivityScenario.launch<Activity>(link).use {
            waitFor { detail = detail ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == RoadmapDetailsActivity::class.java.name }; detail != null }
        }
        assertEquals("RM-1001-2", detail?.getStringExtra("roadmapId"))
        ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
            var tiles: List<Any> = emptyList()
            waitFor { scenario.onActivity { tiles = it.viewModel.tilesLiveData.value.orEmpty() }; tiles.any { it is TileModel } }
            scenario.onActivity { assertEquals("AF1404", it.flightNameTextView.text.toString()) }
            assertTrue(tiles.filterIsInstance<TileModel>().map { it.code }.contains("planTerminal"))
        }
    }
}

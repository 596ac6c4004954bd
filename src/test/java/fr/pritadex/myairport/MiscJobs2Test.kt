package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Misc jobs (map module, check-in route, follow, scan, banner, map package, eligibility card, sanitary report). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MiscJobs2Test {
    companion object {
        const val MAP_ACTIVITY = "fr.pritadex.myairport.app_map.ui.MapActivity"

        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(400) { value()?.let { return it }; idle() }
        return value()
    }

    /** The map module (R.string.poi_mapper) as the installed app's splits list it. */
    private fun mapModuleInstalled() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.splitNames = arrayOf(app.getString(R.string.poi_mapper))
        info.applicationInfo!!.splitNames = info.splitNames
        info.applicationInfo!!.splitSourceDirs = arrayOf(info.applicationInfo!!.sourceDir)
    }

    private fun nextStarted(className: String): Intent? = waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className }
    }

    /** S12: the app's map link goes through the on-demand map module: installed, it opens the indoor map on the place. */
    @Test fun s12_mapLinkOpensTheInstalledMapModule() {
        mapModuleInstalled()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://map?poiId=12&terminal=2E")).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<Activity>(intent).use {
            val map = nextStarted(MAP_ACTIVITY)
            assertNotNull(map)
            assertEquals(12L, map!!.extras!!.get("poiId"))
            assertEquals("2E", map.getStringExtra("terminal"))
        }
    }

    /** F7: the flight detail's route section opens the indoor map on the check-in to boarding route (MapRoute). */
    @Test fun f7_checkInRouteOpensTheMapFromCheckInToBoarding() {
        mapModuleInstalled()
        val details = Intent().setClassName(app, "fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
            .putExtra("compositeKey", "20261217-AF006-D")
        ActivityScenario.launch<FlightDetailsActivity>(details).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.flightDetailsViewModel.routeAvailableLiveData.value?.takeIf { it } })
            assertTrue(activity!!.routeContainer.isShown)
            activity!!.routeContainer.performClick()
            val map = nextStarted(MAP_ACTIVITY)
            assertNotNull(map)
            assertEquals("2E-checkin-4", map!!.getStringExtra("poiStart"))
            assertEquals("2E-gate-K35", map.getStringExtra("poiEnd"))
        }
    }
}

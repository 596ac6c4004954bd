package fr.pritadex.myairport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import backend.SkyViewEndpoints
import fr.pritadex.myairport.framework.map.cache.model.SkyViewVersionEntity
import io.paperdb.Paper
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
import java.io.File

/** Flight area jobs, round 11 (F10 indoor map package). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class FlightJobs4Test {
    companion object {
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

    /** Opens the app's map link; the indoor map opens once its package is checked. */
    private fun openMapLink() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://map?poiId=12&terminal=2E")).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<Activity>(intent).use {
            assertNotNull(waitFor { generateSequence { app.nextStartedActivityFollowingAppLinks() }
                .firstOrNull { it.component?.className == "fr.pritadex.myairport.app_map.ui.MapActivity" } })
        }
    }

    /**
     * F10: opening the indoor map unpacks the bundled map package, checks the published package version and downloads
     * and unpacks that version's archive into the map data directory; a newer published version replaces it.
     */
    @Test fun f10_mapLinkChecksAndDownloadsTheIndoorMapPackage() {
        MiscJobs2Test.mapModuleInstalled()
        val skyview = app.getDir("skyview", Context.MODE_PRIVATE)
        val mapData = File(skyview, "assets/map_data")
        val installed = { Paper.book().read<SkyViewVersionEntity>("skyview_version")?.version }
        SkyViewEndpoints.published = 3
        try {
            openMapLink()
            assertEquals(3, waitFor { installed() })
            assertTrue(File(skyview, "index.html").exists())
            assertTrue(File(mapData, "skyview_version.json").readText().contains("\"VersionNumber\":3"))
            assertTrue(File(mapData, "floors/level3.json").exists())

            SkyViewEndpoints.published = 4
            openMapLink()
            assertEquals(4, waitFor { installed()?.takeIf { it == 4 } })
            assertTrue(File(mapData, "skyview_version.json").readText().contains("\"VersionNumber\":4"))
            assertTrue(File(mapData, "floors/level4.json").exists())
            assertEquals(listOf("floors", "skyview_version.json"), mapData.list()!!.sorted())
        } finally {
            SkyViewEndpoints.published = 3
        }
    }
}

package fr.pritadex.myairport

import android.content.Context
import backend.BackendStandIn
import backend.SkyViewEndpoints
import fr.pritadex.myairport.framework.map.cache.model.SkyViewVersionEntity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** F10 indoor map package. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class FlightJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /**
     * F10: opening the indoor map unpacks the bundled map package, checks the published package version and downloads
     * and unpacks that version's archive into the map data directory; a newer published version replaces it.
     */
    @Test fun f10_mapLinkChecksAndDownloadsTheIndoorMapPackage() {
        // Lists the map module among the package's splits before the map link is followed.
        mapModuleInstalledByPlay()
        val skyview = application.getDir("skyview", Context.MODE_PRIVATE)
        val mapData = File(skyview, "assets/map_data")
        // A lambda, so that each wait reads the record again while the install runs in the
        // background.
        val installed = { Paper.book().read<SkyViewVersionEntity>("skyview_version")?.version }
        fun openMapLink() = followTo(MAP_ACTIVITY, appLink("myairport://map?poiId=12&terminal=2E"))
        SkyViewEndpoints.published = 3
        try {
            openMapLink()
            assertEquals(3, waitForValue { installed() })
            assertTrue(File(skyview, "index.html").exists())
            assertTrue(File(mapData, "skyview_version.json").readText().contains("\"VersionNumber\":3"))
            assertTrue(File(mapData, "floors/level3.json").exists())

            SkyViewEndpoints.published = 4
            openMapLink()
            // The takeIf keeps the wait going until 4 is read; the 3 already stored is non-null
            // and would end it at once.
            assertEquals(4, waitForValue { installed()?.takeIf { it == 4 } })
            assertTrue(File(mapData, "skyview_version.json").readText().contains("\"VersionNumber\":4"))
            assertTrue(File(mapData, "floors/level4.json").exists())
            // Only these two entries remain in map_data, so the version 3 files were replaced
            // rather than kept beside version 4.
            assertEquals(listOf("floors", "skyview_version.json"), mapData.list()!!.sorted())
        } finally {
            SkyViewEndpoints.published = 3
        }
    }
}

package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import fr.pritadex.myairport.common.MyAirportApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PointsJobs2Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    /** Runs the looper until an activity of [cls] is started, and returns every activity started meanwhile. */
    private fun waitForStart(cls: String): List<Intent> {
        val started = mutableListOf<Intent>()
        repeat(400) {
            if (started.none { it.component?.className == cls }) {
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                generateSequence { shadowOf(app).nextStartedActivity }.forEach(started::add)
            }
        }
        return started
    }

    /** A16: the conversion link with a partner opens the chooser, which goes on to that partner's conversion. */
    @Test
    fun a16_conversionLinkOpensThePartnersConversion() {
        val chooser = "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity"
        val accor = "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://points_conversion?partner=AH")).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val opened = ActivityScenario.launch<Activity>(link).use { waitForStart(chooser) }
        val intent = opened.first { it.component?.className == chooser }
        assertEquals("AH", intent.getStringExtra("partner"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            var started = emptyList<Intent>()
            scenario.onActivity { a -> started = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }.toList() }
            repeat(400) {
                if (started.none { it.component?.className == accor }) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { a -> started = started + generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }.toList() }
                }
            }
            assertTrue(started.map { it.component?.className }.toString(), started.any { it.component?.className == accor })
        }
    }
}

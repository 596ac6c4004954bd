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
import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R as AppMainR
import androidx.test.core.app.ApplicationProvider
import di.DaggerAppComponent
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import android.app.NotificationManager
import android.provider.MediaStore
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** Misc jobs (map module, check-in route, follow, scan, banner, map package, eligibility card, sanitary report). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MiscJobs2Test {
    companion object {
        const val MAP_ACTIVITY = "fr.pritadex.myairport.app_map.ui.MapActivity"

        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }

        /** The map module (R.string.poi_mapper) as the installed app's splits list it. */
        fun mapModuleInstalled() {
            val app = RuntimeEnvironment.getApplication()
            val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            info.splitNames = arrayOf(app.getString(R.string.poi_mapper))
            info.applicationInfo!!.splitNames = info.splitNames
            info.applicationInfo!!.splitSourceDirs = arrayOf(info.applicationInfo!!.sourceDir)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(400) { value()?.let { return it }; idle() }
        return value()
    }


    private fun nextStarted(className: String): Intent? = waitFor {
        generateSequence { app.nextStartedActivityFollowingAppLinks() }.firstOrNull { it.component?.className == className }
    }

    /** Follows the activities started from here on, as the system and the app hand a link on, up to [className]. */
    private fun followTo(className: String, launched: Intent? = null, depth: Int = 3): Intent? {
        val next = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { launched == null || !it.filterEquals(launched) } }
        if (next == null || next.component?.className == className || depth == 0) return next
        return ActivityScenario.launch<Activity>(next.setPackage(app.packageName)).use { followTo(className, next, depth - 1) }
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
            // The route's views lie inside the frame that takes the tap.
            assertTrue(listOf(activity!!.routeDescriptionTextView, activity!!.routeEnabledView, activity!!.routeDisabledView)
                .all { v -> generateSequence(v.parent) { it.parent }.any { it === activity!!.routeContainer } })
            activity!!.routeContainer.performClick()
            val map = nextStarted(MAP_ACTIVITY)
            assertNotNull(map)
            assertEquals("2E-checkin-4", map!!.getStringExtra("poiStart"))
            assertEquals("2E-gate-K35", map.getStringExtra("poiEnd"))
        }
    }

    private fun login() {
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
    }

    private fun flightDetails() = Intent().setClassName(app, "fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
        .putExtra("compositeKey", "20261217-AF006-D")

    /** F6: following a flight from its detail (push permission already given) creates its roadmap and opens it. */
    @Test fun f6_followAFlightCreatesItsRoadmapAndOpensIt() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch<FlightDetailsActivity>(flightDetails()).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.flightDetailsViewModel.flightDetailsLiveData.value })
            scenario.onActivity { it.trackFlightButton.performClick() }
            val home = nextStarted("fr.pritadex.myairport.app_main.common.ui.MainActivity")
            assertNotNull(home)
            assertTrue(home!!.data.toString(), home.data?.getQueryParameter("roadmapAccessId").isNullOrEmpty().not())
            assertEquals(true, activity!!.flightDetailsViewModel.roadmapPermissionLiveData.value)
        }
    }

    /** R14: on Android 13+, following a flight without the push permission asks for it; a refusal shows why it is asked. */
    @Test fun r14_pushPermissionIsAskedAndExplainedOnRefusal() {
        login()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        ActivityScenario.launch<FlightDetailsActivity>(flightDetails()).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.flightDetailsViewModel.flightDetailsLiveData.value })
            scenario.onActivity { it.trackFlightButton.performClick() }
            val request = waitFor { shadowOf(activity!!).lastRequestedPermission }
            assertNotNull(request)
            assertTrue(request!!.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
            scenario.onActivity {
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            assertNotNull(dialog)
            val title = dialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
            assertEquals(app.getString(R.string.notification_permission_rationale_title), title.text.toString())
        }
    }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    /** F9: a boarding pass scanned from the flights tab, its flight number zero-padded as IATA bar codes write it, opens
     *  the detail of its flight of the day. */
    @Test fun f9_scannedBoardingPassOpensItsFlight() {
        // The phone runs on the airport's time, as the pass's day and the backend's flight days do.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        try {
            val today = LocalDate.now(ZoneId.of("Europe/Paris"))
            val pass = "M1" + "DOE/JANE".padEnd(20) + "E" + "ABC123 " + "CDG" + "JFK" + "AF " + "0006 " +
                today.dayOfYear.toString().padStart(3, '0') + "Y012A0001 100"
            val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
            ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
                scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = AppMainR.id.flights }
                val search = waitFor {
                    var found: FlightSearchFragment? = null
                    scenario.onActivity { a -> found = a.allFragments().filterIsInstance<FlightSearchFragment>().firstOrNull { it.isVisible } }
                    found
                }
                scenario.onActivity { search!!.scanBoardingPassButton.performClick() }
                val scanner = nextStarted("fr.pritadex.myairport.app_flight.ui.ScanBoardingPassActivity")
                assertNotNull(scanner)
                generateSequence { shadowOf(app).nextStartedActivity }.count()
                scenario.onActivity { shadowOf(it).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", pass)) }
                // The flight's app link is handed on (by the system, the start screen, the main screen) up to the flight's detail.
                val detail = followTo("fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
                assertEquals(today.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "-AF006-D", detail!!.getStringExtra("compositeKey"))
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** F11: the flight detail shows the partner banner the backend picks for the flight; a tap opens the partner's page. */
    @Test fun f11_partnerBannerOfTheFlightOpensThePartnerPage() {
        ActivityScenario.launch<FlightDetailsActivity>(flightDetails()).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            val banner = waitFor { activity!!.flightDetailsViewModel.banner.value }
            assertNotNull(banner)
            assertEquals("Flight + hotel to JFK", banner!!.title)
            // The title shows on the banner, whose container shows once the enter animation is over.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertEquals("Flight + hotel to JFK", activity!!.bannerTextView.text.toString())
            assertTrue(activity!!.bannerContainer.isShown)
            // The banner's title and image lie inside the frame that takes the tap.
            assertTrue(listOf(activity!!.bannerTextView, activity!!.bannerImageView)
                .all { v -> v.isShown && generateSequence(v.parent) { it.parent }.any { it === activity!!.bannerContainer } })
            scenario.onActivity { it.bannerContainer.performClick() }
            val page = nextStarted("fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity")
            assertNotNull(page)
            assertEquals("https://partner.example/trips?from=CDG&to=JFK&date=2026-12-17", page!!.getStringExtra("url"))
        }
    }

    /** X4: e-gate answers handed to the e-gate screen with the card download asked show the result, save the eligibility card to the gallery and tell so in a notification. */
    @Test fun x4_eligibilityCardIsSavedToTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val answers = RptnAnswersModel(true, false, RptnCountryModel("France", "FR", "fr", true, true, true), true, autoDownloadCard = true)
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_pritalio.ui.RptnActivity").putExtra("rptnAnswers", answers)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            // The answers lead straight to the result screen, which shows the card.
            assertNotNull(waitFor {
                var result: Fragment? = null
                scenario.onActivity { a -> result = (a as FragmentActivity).allFragments().firstOrNull { f -> f.javaClass.simpleName == "RptnEligibilityFragment" && f.view != null } }
                result
            })
            // The card is saved after the result screen's animation time: the clock moves on with each wait.
            repeat(400) {
                if (shadowOf(app.contentResolver).insertStatements.isEmpty()) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                }
            }
            val saved = shadowOf(app.contentResolver).insertStatements.firstOrNull()
            assertNotNull(saved)
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved!!.uri)
            assertEquals("rptn_eligibility_card", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
            // The saved card is announced by a notification that tells the photo was saved.
            val notifications = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications }
            waitFor { notifications().firstOrNull() }
            assertEquals(app.getString(R.string.share_photo_feedback_success_notification_title),
                notifications().first().extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        }
    }
}

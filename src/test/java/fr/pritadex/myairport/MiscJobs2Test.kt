package fr.pritadex.myairport

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.common.ProcessPhoenix
import fr.pritadex.myairport.app_pritalio.R as RptnR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** Misc jobs (map module, check-in route, follow, push permission, scan, banner, eligibility card). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MiscJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** S12: the app's map link goes through the on-demand map module: installed, it opens the indoor map on the place. */
    @Test fun s12_mapLinkOpensTheInstalledMapModule() {
        mapModuleInstalledByPlay()
        val map = followTo(MAP_ACTIVITY, appLink("myairport://map?poiId=12&terminal=2E"))
        assertEquals(12L, map.extras!!.get("poiId"))
        assertEquals("2E", map.getStringExtra("terminal"))
        // A place id that is no number is left out; the map still opens on the terminal.
        val noPlace = followTo(MAP_ACTIVITY, appLink("myairport://map?poiId=twelve&terminal=2E"))
        assertEquals(null, noPlace.extras!!.get("poiId"))
        assertEquals("2E", noPlace.getStringExtra("terminal"))
    }

    /** S12: not installed, the map module is asked of Play; an install that fails (no Play here) is reported, and Ok restarts the app. */
    @Test fun s12_mapLinkAsksPlayForTheModuleAndReportsAFailedInstall() {
        // The app opened once from the launcher before (its start terms accepted), as a user who follows a map link has.
        launchMain(AppMainR.id.prediction).close()
        ActivityScenario.launch<Activity>(appLink("myairport://map?poiId=12&terminal=2E")).use {
            val dialog = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView
            assertTrue(texts(dialog).toString(), texts(dialog).contains("The map could not be installed. Please try again."))
            assertTrue(clickText(dialog, "Ok"))
            followTo(ProcessPhoenix::class.java.name)
        }
    }

    /** F7: the flight detail's route section opens the indoor map on the check-in to boarding route (MapRoute). */
    @Test fun f7_checkInRouteOpensTheMapFromCheckInToBoarding() {
        mapModuleInstalledByPlay()
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            val activity = scenario.activity
            assertTrue(waitFor { activity.flightDetailsViewModel.routeAvailableLiveData.value == true })
            assertTrue(activity.routeContainer.isShown)
            // The available route shows its picture.
            assertTrue("no route picture", waitFor { activity.routeEnabledView.isShown && activity.routeEnabledView.height > 0 })
            assertEquals("Route to check-in and boarding", activity.routeStatusTextView.text.toString())
            // The route's views lie inside the frame that takes the tap.
            assertTrue(listOf(activity.routeDescriptionTextView, activity.routeEnabledView, activity.routeDisabledView)
                .all { v -> generateSequence(v.parent) { it.parent }.any { it === activity.routeContainer } })
            activity.routeContainer.performClick()
            val map = followTo(MAP_ACTIVITY)
            assertEquals("2E-checkin-4", map.getStringExtra("poiStart"))
            assertEquals("2E-gate-K35", map.getStringExtra("poiEnd"))
        }
    }

    /** F6: following a flight from its detail (push permission already given) creates its roadmap and opens it. */
    @Test fun f6_followAFlightCreatesItsRoadmapAndOpensIt() {
        signIn()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            val activity = scenario.activity
            assertNotNull(waitForValue { activity.flightDetailsViewModel.flightDetailsLiveData.value })
            activity.trackFlightButton.performClick()
            val home = followTo(MAIN_ACTIVITY)
            assertTrue(home.data.toString(), home.data?.getQueryParameter("roadmapAccessId").isNullOrEmpty().not())
            assertEquals(true, activity.flightDetailsViewModel.roadmapPermissionLiveData.value)
        }
    }

    /** R14: on Android 13+, following a flight without the push permission asks for it; a refusal shows why it is asked. */
    @Test fun r14_pushPermissionIsAskedAndExplainedOnRefusal() {
        signIn()
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            val activity = scenario.activity
            assertNotNull(waitForValue { activity.flightDetailsViewModel.flightDetailsLiveData.value })
            activity.trackFlightButton.performClick()
            val request = waitForValue { shadowOf(activity).lastRequestedPermission }!!
            assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            val dialog = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
            assertEquals(application.getString(R.string.notification_permission_rationale_title),
                dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        }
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
            launchMain(AppMainR.id.flights).use { scenario ->
                waitForValue { scenario.shownFragment<FlightSearchFragment>() }!!.scanBoardingPassButton.performClick()
                val scanner = followTo("fr.pritadex.myairport.app_flight.ui.ScanBoardingPassActivity")
                shadowOf(scenario.activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", pass))
                // The flight's app link is handed on (by the system, the start screen, the main screen) up to the flight's detail.
                assertEquals(today.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "-AF006-D",
                    followTo(FLIGHT_DETAILS_ACTIVITY).getStringExtra("compositeKey"))
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** F11: the flight detail shows the partner banner the backend picks for the flight; a tap opens the partner's page. */
    @Test fun f11_partnerBannerOfTheFlightOpensThePartnerPage() {
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            val activity = scenario.activity
            // The title shows on the banner, whose container shows once the enter animation is over.
            waitFor { activity.bannerTextView.text.isNotEmpty() }
            idle(1000)
            assertEquals("Flight + hotel to JFK", activity.bannerTextView.text.toString())
            assertEquals("Partner", activity.bannerLabelTextView.text.toString())
            assertTrue(activity.bannerContainer.isShown)
            // The banner's title and image lie inside the frame that takes the tap.
            assertTrue(waitFor { listOf(activity.bannerTextView, activity.bannerImageView)
                .all { v -> v.isShown && generateSequence(v.parent) { it.parent }.any { it === activity.bannerContainer } } })
            // The banner's image, served by the stand-in, loads and stays shown.
            assertTrue("no banner image", waitFor { activity.bannerImageView.drawable != null })
            idle(1000)
            assertTrue(activity.bannerImageView.isShown)
            activity.bannerContainer.performClick()
            val page = followTo("fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity")
            assertEquals("https://partner.example/trips?from=CDG&to=JFK&date=2026-12-17", page.getStringExtra("url"))
        }
    }

    /** X4: the e-gate questionnaire answered up to the eligibility card (biometric passport, departure, France, adult);
     *  the download button saves the card to the gallery and tells so in a notification. */
    @Test fun x4_eligibilityCardIsSavedToTheGallery() {
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent().setClassName(application, "fr.pritadex.myairport.app_pritalio.ui.RptnActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            fun tap(id: Int) { assertTrue("${application.resources.getResourceEntryName(id)} in ${shownFragments(scenario.activity).map { it.javaClass.simpleName }}", waitFor { scenario.activity.findViewById<View>(id)?.isShown == true }); scenario.activity.findViewById<View>(id).performClick(); idle() }
            tap(RptnR.id.button_start)
            tap(RptnR.id.iv_passport_back)
            tap(RptnR.id.arrow_right)
            tap(RptnR.id.select_button)
            assertTrue("the country picker lists France", waitFor {
                scenario.sheet("ParafeCountryPickerFragment")?.dialog?.window?.decorView?.let { clickText(layout(it), "France") } == true
            })
            tap(RptnR.id.continue_button)
            tap(RptnR.id.toolbar_back)
            tap(RptnR.id.btn_download)
            // The card is saved after the result screen's animation time: the clock moves on with each wait.
            val inserts = { shadowOf(application.contentResolver).insertStatements }
            waitFor { idle(50); inserts().isNotEmpty() }
            val saved = inserts().firstOrNull()
            assertNotNull(saved)
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved!!.uri)
            assertEquals("rptn_eligibility_card", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
            // The saved card is announced by a notification that tells the photo was saved.
            val notifications = { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications }
            waitFor { notifications().isNotEmpty() }
            assertEquals(application.getString(R.string.share_photo_feedback_success_notification_title),
                notifications().first().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        }
    }
}

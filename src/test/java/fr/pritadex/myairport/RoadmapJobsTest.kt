package fr.pritadex.myairport

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.auth.FetchPolicy
import app.auth.Success
import backend.BackendStandIn
import backend.RoadmapEndpoints
import com.google.firebase.messaging.RemoteMessage
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperRemoteViewsService
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListRemoteViewsService
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import fr.pritadex.myairport.notification.service.AdpFirebaseMessagingService
import io.paperdb.Paper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** R1: the roadmaps list; R9-R11: the widgets; R12, R13, R15: push messages, the push token and the silent ping. */
@RunWith(RobolectricTestRunner::class)
class RoadmapJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(AdpFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("123456789012@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** Firebase hands the messaging service a new push token [token] (outside state, see [firebaseHoldsPushToken]). */
    private fun newPushToken(token: String) {
        firebaseHoldsPushToken(token)
        Robolectric.setupService(AdpFirebaseMessagingService::class.java).onNewToken(token)
    }

    private val storedToken get() = Paper.book().read<NotificationTokenEntity>("notification_token")

    @Test
    fun r12_messagingServiceShowsThePushNotification() {
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push("title" to "Vol AF006", "message" to "Porte K35", "type" to "type_2")
        push("title" to "Bienvenue", "message" to "Nouveau", "type" to "DEFAULT", "messageId" to "m-1")
        val manager = shadowOf(application.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.size == 2 }
        assertEquals(setOf("Vol AF006", "Bienvenue"), manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet())
    }

    @Test
    fun r12_silentFeedbackMessageReachesTheBackendAndShowsNothing() {
        push("type" to "SILENT", "subType" to "FEEDBACK", "messageId" to "m-42")
        assertTrue(waitFor { "m-42:1" in RoadmapEndpoints.feedbacks })
        assertTrue(shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** R12: a ROADMAP push refreshes the signed-in user's roadmaps from the backend into the cache. */
    @Test
    fun r12_roadmapPushRefreshesTheUsersRoadmaps() {
        signIn()
        push("type" to "ROADMAP", "title" to "Vol AF006", "message" to "Porte K35")
        val cached = { runBlocking { component.loyaltyRepositoryProvider.get().getRoadmaps(FetchPolicy.CACHE).first() } }
        waitFor { cached() is Success }
        val roadmaps = (cached() as Success).data
        // The seeded roadmaps (a flight followed in another test adds its own).
        assertTrue(roadmaps.map { it.id }.containsAll(listOf("RM-1001-1", "RM-1001-2")))
        assertTrue(roadmaps.any { it.flight.flightName == "AF006" && it.flight.boardingGate == "K35" })
    }

    /** R13: Firebase hands the service a new push token; the app saves it and registers the device with the backend. */
    @Test
    fun r13_newPushTokenIsSavedAndRegistered() {
        newPushToken("fcm-token-13")
        waitFor { storedToken?.token == "fcm-token-13" && storedToken?.registrationId != null }
        assertEquals("fcm-token-13", storedToken?.token)
        assertEquals(RoadmapEndpoints.devices["fcm-token-13"], storedToken?.registrationId)
    }

    /** R9: the roadmap list widget's refresh loads the user's roadmaps, and its rows show their flights. */
    @Test
    fun r9_roadmapListWidgetRefreshesAndShowsTheRoadmaps() {
        signIn()
        val id = shadowOf(AppWidgetManager.getInstance(application)).createWidget(RoadmapListAppWidgetProvider::class.java, AppMainR.layout.roadmap_list_appwidget_layout)
        application.sendBroadcast(Intent(application, RoadmapListAppWidgetProvider::class.java).setAction("REFRESH_ACTION").putExtra("appWidgetId", id))
        val rows = Robolectric.setupService(RoadmapListRemoteViewsService::class.java)
            .onGetViewFactory(Intent(application, RoadmapListRemoteViewsService::class.java).putExtra("appWidgetId", id))
        rows.onCreate()
        waitFor { rows.count == 2 || run { rows.onDataSetChanged(); false } }
        val flights = (0 until rows.count).map { rows.getViewAt(it).apply(application, FrameLayout(application)).findViewById<TextView>(R.id.flightName).text.toString() }
        assertTrue("AF006" in flights)
    }

    /** R10: placing the flipper widget schedules its periodic update worker, once; its rows show the flights. */
    @Test
    fun r10_flipperWidgetSchedulesItsPeriodicUpdate() {
        // Android starts the manifest's providers with the process (here WorkManager's initializer); Robolectric on first use.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fr.pritadex.myairport.androidx-startup")
        application.sendBroadcast(Intent(application, RoadmapFlipperAppWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        val enqueued = { WorkManager.getInstance(application).getWorkInfosByTag("RoadmapFlipperAppWidgetProvider").get().filter { it.state == WorkInfo.State.ENQUEUED } }
        waitFor { enqueued().isNotEmpty() }
        assertEquals(1, enqueued().size)
        // The app opened from the launcher, its start terms accepted when they show: the widget's refresh loads roadmaps only after that.
        launchMain(AppMainR.id.prediction).close()
        // Its update with a refresh loads the user's roadmaps; each row shows a flight's times, places and name.
        signIn()
        val id = shadowOf(AppWidgetManager.getInstance(application)).createWidget(RoadmapFlipperAppWidgetProvider::class.java, AppMainR.layout.widget_roadmap_flipper)
        application.sendBroadcast(Intent(application, RoadmapFlipperAppWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra("REFRESH_ROADMAPS", true).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val rows = Robolectric.setupService(RoadmapFlipperRemoteViewsService::class.java)
            .onGetViewFactory(Intent(application, RoadmapFlipperRemoteViewsService::class.java).putExtra("appWidgetId", id))
        rows.onCreate()
        waitFor { rows.count == 2 || run { rows.onDataSetChanged(); false } }
        val row = (0 until rows.count).map { rows.getViewAt(it).apply(application, FrameLayout(application)) }
            .first { it.findViewById<TextView>(R.id.flightName).text.toString() == "AF006" }
        assertTrue(row.findViewById<TextView>(R.id.departTime).text.isNotEmpty())
        assertTrue(row.findViewById<TextView>(R.id.arrivalCityAndCode).text.isNotEmpty())
    }

    /** R11: the loyalty-card widget shows the signed-in user's card. */
    @Test
    fun r11_loyaltyCardWidgetShowsTheUsersCard() {
        signIn()
        val widgets = shadowOf(AppWidgetManager.getInstance(application))
        val id = widgets.createWidget(LoyaltyCardAppWidgetProvider::class.java, AppMainR.layout.widget_loyalty_nologin)
        val title = { widgets.getViewFor(id).findViewById<TextView>(AppMainR.id.title)?.text?.toString() }
        waitFor { title() != null }
        assertEquals("Jane DOE", title())
    }

    /**
     * R15: with the device's push token registered (R13's path), the start loads the global config with its ping
     * interval and opens the main shell, whose data refresh sends the silent ping once; opened again within the
     * interval, it sends none.
     */
    @Test
    fun r15_mainShellSendsOneSilentPingPerInterval() {
        newPushToken("fcm-token-r15")
        waitFor { storedToken?.registrationId != null }
        val before = RoadmapEndpoints.pings.size
        val main = followTo(MAIN_ACTIVITY, launcher())
        // The interval (24 s in the stand-in's config) runs on the wall clock from the device's last ping, which an earlier
        // test's main shell may have sent: the shell is opened again until its ping goes.
        assertTrue(waitFor(20) { ActivityScenario.launch<FragmentActivity>(main).use { waitFor(100) { RoadmapEndpoints.pings.size > before } } })
        ActivityScenario.launch<FragmentActivity>(main).use { waitFor(40) { RoadmapEndpoints.pings.size > before + 1 } }
        assertEquals(before + 1, RoadmapEndpoints.pings.size)
    }

    /** R1: the home's "My trips" card opens the roadmaps screen, which lists the signed-in user's roadmaps from the
     *  backend; its header's info button shows the roadmaps' notice. */
    @Test
    fun r1_myTripsCardOpensTheRoadmapsOfTheUser() {
        signIn()
        ActivityScenario.launch<FragmentActivity>(tapOnHome("My trips", ROADMAPS_ACTIVITY)).use { scenario ->
            val rows = { scenario.activity.findViewById<RecyclerView>(AppMainR.id.vRoadmapsRecyclerView).adapter?.itemCount ?: 0 }
            assertTrue("rows: ${rows()}", waitFor { rows() >= 2 })
            // The header's info button explains the roadmaps.
            scenario.activity.findViewById<View>(R.id.btnBack).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The description, or the notice that the flights' notifications are not sent, as the user's flag says.
            val messages = listOf(AppMainR.string.dialog_roadmaps_description, AppMainR.string.dialog_send_tracking_error_text).map { dialog.context.getString(it) }
            assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.toString() in messages)
        }
    }
}

package fr.pritadex.myairport

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.RoadmapEndpoints
import com.google.firebase.messaging.RemoteMessage
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import fr.pritadex.myairport.notification.service.AdpFirebaseMessagingService
import io.paperdb.Paper
import androidx.work.WorkInfo
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider
import android.widget.FrameLayout
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListRemoteViewsService
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperRemoteViewsService
import android.appwidget.AppWidgetManager
import android.widget.TextView
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import fr.pritadex.myairport.app_main.common.ui.MainActivity
import org.json.JSONObject
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import app.auth.EmptyResult
import app.auth.FetchPolicy
import kotlinx.coroutines.flow.first
import app.auth.Success
import di.DaggerAppComponent
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** R1: the roadmaps list; R12, R13, R15: push messages, the push token and the silent ping. */
@RunWith(RobolectricTestRunner::class)
class RoadmapJobsTest {

    /** Waits (up to 5 s) for [done], running the main looper meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
    }

    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(AdpFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("123456789012@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun r12_messagingServiceShowsThePushNotification() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push("title" to "Vol AF006", "message" to "Porte K35", "type" to "type_2")
        push("title" to "Bienvenue", "message" to "Nouveau", "type" to "DEFAULT", "messageId" to "m-1")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.size == 2 }
        val titles = manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet()
        assertEquals(setOf("Vol AF006", "Bienvenue"), titles)
    }

    @Test
    fun r12_silentFeedbackMessageReachesTheBackendAndShowsNothing() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        push("type" to "SILENT", "subType" to "FEEDBACK", "messageId" to "m-42")
        waitFor { "m-42:1" in RoadmapEndpoints.feedbacks }
        assertTrue("m-42:1" in RoadmapEndpoints.feedbacks)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** R12: a ROADMAP push refreshes the logged user's roadmaps from the backend into the cache. */
    @Test
    fun r12_roadmapPushRefreshesTheUsersRoadmaps() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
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
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        // What Firebase keeps of the token it got (no Play services here): its token store, in the context Firebase
        // runs on, for sender 123456789012 and this app version; the no-backup marker tells the store it was not
        // restored from a backup.
        val firebaseContext = FirebaseApp.getInstance().applicationContext
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        File(ContextCompat.getNoBackupFilesDir(firebaseContext), "com.google.android.gms.appid-no-backup").createNewFile()
        val version = firebaseContext.packageManager.getPackageInfo(firebaseContext.packageName, 0).longVersionCode.toString()
        val firebaseToken = JSONObject().put("token", "fcm-token-13").put("appVersion", version)
            .put("timestamp", System.currentTimeMillis())
        firebaseContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|123456789012|*", firebaseToken.toString()).commit()
        Robolectric.setupService(AdpFirebaseMessagingService::class.java).onNewToken("fcm-token-13")
        val stored = { Paper.book().read<NotificationTokenEntity>("notification_token") }
        waitFor { stored()?.token == "fcm-token-13" && stored()?.registrationId != null }
        assertEquals("fcm-token-13", stored()?.token)
        assertEquals(RoadmapEndpoints.devices["fcm-token-13"], stored()?.registrationId)
    }

    /** R9: the roadmap list widget's refresh loads the user's roadmaps, and its rows show their flights. */
    @Test
    fun r9_roadmapListWidgetRefreshesAndShowsTheRoadmaps() {
        BackendStandIn.start()
        val context = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        runBlocking { (context.appComponent as DaggerAppComponent).identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(RoadmapListAppWidgetProvider::class.java, AppMainR.layout.roadmap_list_appwidget_layout)
        context.sendBroadcast(Intent(context, RoadmapListAppWidgetProvider::class.java).setAction("REFRESH_ACTION").putExtra("appWidgetId", id))
        val rows = Robolectric.setupService(RoadmapListRemoteViewsService::class.java)
            .onGetViewFactory(Intent(context, RoadmapListRemoteViewsService::class.java).putExtra("appWidgetId", id))
        rows.onCreate()
        waitFor { rows.count == 2 || run { rows.onDataSetChanged(); false } }
        val flights = (0 until rows.count).map {
            rows.getViewAt(it).apply(context, FrameLayout(context)).findViewById<TextView>(R.id.flightName).text.toString()
        }
        assertTrue("AF006" in flights)
    }

    /** R10: placing the flipper widget schedules its periodic update worker, once; its rows show the flights. */
    @Test
    fun r10_flipperWidgetSchedulesItsPeriodicUpdate() {
        BackendStandIn.start()
        val context = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        // Android starts the manifest's providers with the process (here WorkManager's initializer); Robolectric on first use.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fr.pritadex.myairport.androidx-startup")
        context.sendBroadcast(Intent(context, RoadmapFlipperAppWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        val enqueued = { WorkManager.getInstance(context).getWorkInfosByTag("RoadmapFlipperAppWidgetProvider").get().filter { it.state == WorkInfo.State.ENQUEUED } }
        waitFor { enqueued().isNotEmpty() }
        assertEquals(1, enqueued().size)
        // The start terms accepted on their screen: the widget's refresh loads roadmaps only after that.
        ActivityScenario.launch<android.app.Activity>(Intent().setClassName(context, "fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity")).use { terms ->
            waitFor { var ok = false; terms.onActivity { ok = it.findViewById<android.view.View>(R.id.terms_accept)?.isShown == true }; ok }
            terms.onActivity { it.findViewById<android.view.View>(R.id.terms_accept).performClick() }
        }
        // Its update with a refresh loads the user's roadmaps; each row shows a flight's times, places and name.
        runBlocking { context.appComponent.let { it as DaggerAppComponent }.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(RoadmapFlipperAppWidgetProvider::class.java, AppMainR.layout.widget_roadmap_flipper)
        context.sendBroadcast(Intent(context, RoadmapFlipperAppWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra("REFRESH_ROADMAPS", true).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val rows = Robolectric.setupService(RoadmapFlipperRemoteViewsService::class.java)
            .onGetViewFactory(Intent(context, RoadmapFlipperRemoteViewsService::class.java).putExtra("appWidgetId", id))
        rows.onCreate()
        waitFor { rows.count == 2 || run { rows.onDataSetChanged(); false } }
        val row = (0 until rows.count).map { rows.getViewAt(it).apply(context, FrameLayout(context)) }.first { it.findViewById<TextView>(R.id.flightName).text.toString() == "AF006" }
        assertTrue(row.findViewById<TextView>(R.id.departTime).text.isNotEmpty())
        assertTrue(row.findViewById<TextView>(R.id.arrivalCityAndCode).text.isNotEmpty())
    }

    /** R11: the loyalty-card widget shows the logged user's card. */
    @Test
    fun r11_loyaltyCardWidgetShowsTheUsersCard() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        // Logged in as the login screen does it: token/login, then the user's details from the backend.
        runBlocking {
            repeat(400) { if (instance.GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        val id = widgets.createWidget(LoyaltyCardAppWidgetProvider::class.java, AppMainR.layout.widget_loyalty_nologin)
        val title = { widgets.getViewFor(id).findViewById<TextView>(AppMainR.id.title)?.text?.toString() }
        waitFor { title() != null }
        assertEquals("Jane DOE", title())
    }

    /** R15: the main shell's data refresh sends the silent ping once, then not again within the configured interval. */
    @Test
    fun r15_mainShellSendsOneSilentPingPerInterval() {
        BackendStandIn.start()
        // No ping sent yet; the rest of the store (the app's instance id, which every request carries) stays.
        Paper.book().delete("notification_ping")
        Paper.book().write("notification_token", NotificationTokenEntity("fcm-token", "registration-1"))
        // The global config, with its ping interval, as the start loads it before the main shell
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        runBlocking { component.getGlobalConfigUseCaseProvider.get().updateConfig(FetchPolicy.NETWORK).first() }
        val before = RoadmapEndpoints.pings.size
        val intent = Intent().setClassName(ApplicationProvider.getApplicationContext<Context>(), "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            waitFor { RoadmapEndpoints.pings.size > before }
            scenario.onActivity { activity ->
                val second = runBlocking { activity.viewModel.handleNotificationPingSendingUseCase.get().fetchNotificationState() }
                assertTrue(second is EmptyResult)
            }
        }
        assertEquals(before + 1, RoadmapEndpoints.pings.size)
    }
    /** R1: the roadmaps screen, opened as its route opens it, lists the logged user's roadmaps from the backend; its header's info button shows the roadmaps' notice. */
    @Test
    fun r1_roadmapsScreenListsTheUsersRoadmaps() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        val intent = Intent().setClassName(ApplicationProvider.getApplicationContext<Context>(), "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            var rows = 0
            waitFor { scenario.onActivity { rows = it.findViewById<androidx.recyclerview.widget.RecyclerView>(AppMainR.id.vRoadmapsRecyclerView).adapter?.itemCount ?: 0 }; rows >= 2 }
            assertTrue("rows: $rows", rows >= 2)
            // The header's info button explains the roadmaps.
            scenario.onActivity { it.findViewById<android.view.View>(fr.pritadex.myairport.R.id.btnBack).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The description, or the notice that the flights' notifications are not sent, as the user's flag says.
            val messages = listOf(AppMainR.string.dialog_roadmaps_description, AppMainR.string.dialog_send_tracking_error_text).map { dialog.context.getString(it) }
            assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.toString() in messages)
        }
    }
}

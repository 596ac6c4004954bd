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
import fr.pritadex.myairport.notification.service.CreateNotificationUseCase
import fr.pritadex.myairport.notification.service.NotificationData
import fr.pritadex.myairport.notification.service.extractNumber
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** R12: a push message's data becomes the notification the user sees. */
@RunWith(RobolectricTestRunner::class)
class RoadmapJobsTest {

    @Test
    fun r12_pushMessageDataShowsTheNotification() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val data = NotificationData("Vol AF006", "Porte K35", null, "type_1".extractNumber(), "42", "myairport://roadmap")
        runBlocking { CreateNotificationUseCase(context)(data) }
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Vol AF006", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals(1, data.type)
    }

    /** Waits (up to 5 s) for [done], running the main looper meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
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

    /** R15: the main shell sends the silent ping once, then not again within the configured interval. */
    @Test
    fun r15_mainShellSendsOneSilentPingPerInterval() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        Paper.book().write("notification_token", NotificationTokenEntity("fcm-token", "registration-1"))
        val before = RoadmapEndpoints.pings.size
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { waitFor { RoadmapEndpoints.pings.size > before } }
        assertEquals(before + 1, RoadmapEndpoints.pings.size)
        ActivityScenario.launch<FragmentActivity>(intent).use { waitFor { false } }
        assertEquals(before + 1, RoadmapEndpoints.pings.size)
    }
}

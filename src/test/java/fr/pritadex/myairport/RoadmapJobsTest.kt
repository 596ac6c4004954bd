package fr.pritadex.myairport

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.pritadex.myairport.notification.service.CreateNotificationUseCase
import fr.pritadex.myairport.notification.service.NotificationData
import fr.pritadex.myairport.notification.service.extractNumber
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}

package app.domain

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import java.time.OffsetDateTime

/** The push notification token and its registration. */
interface NotificationRepository {
    suspend fun clearUserData()

    suspend fun sendNotificationFeedback(messageId: String)

    suspend fun sendNotificationPing()

    suspend fun getNotificationToken(): Result2<NotificationToken>

    /** When the last silent ping was sent. */
    suspend fun lastUpdateConfig(): Result2<OffsetDateTime>

    suspend fun trackLastRequest(time: OffsetDateTime)
}

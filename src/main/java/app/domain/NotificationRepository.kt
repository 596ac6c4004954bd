package app.domain

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken

/** The push notification token and its registration. */
interface NotificationRepository {
    suspend fun clearUserData()

    suspend fun sendNotificationFeedback(messageId: String)

    suspend fun sendNotificationPing()

    suspend fun getNotificationToken(): Result2<NotificationToken>
}

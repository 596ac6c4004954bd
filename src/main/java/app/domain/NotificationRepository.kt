package app.domain

/** The push notification token and its registration. */
interface NotificationRepository {
    suspend fun clearUserData()

    suspend fun sendNotificationFeedback(messageId: String)

    suspend fun sendNotificationPing()
}

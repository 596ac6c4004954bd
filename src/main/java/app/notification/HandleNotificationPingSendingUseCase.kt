package app.notification

import app.domain.NotificationRepository

/**
 * Tells the backend that this device still receives its notifications.
 */
class HandleNotificationPingSendingUseCase(private val notificationRepository: NotificationRepository) {

    suspend fun fetchNotificationState() = notificationRepository.sendNotificationPing()
}

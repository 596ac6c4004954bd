package notification

import repository.NotificationRepository

/**
 * Exposes only notificationRepository; this class defines no logic of its own.
 */
class NotificationSource(val notificationRepository: NotificationRepository)

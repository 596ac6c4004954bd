package notification

import repository.NotificationRepository

/**
 * Carries the repository for subscribing; this class itself has no methods.
 */
class NotificationSubscribeUseCase  (val notificationRepository: NotificationRepository)

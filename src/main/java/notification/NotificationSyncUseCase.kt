/*
 * Declares a class that only holds a NotificationRepository, with no behaviour.
 */
package notification

import app.domain.NotificationRepository

class NotificationSyncUseCase (val notificationRepository: NotificationRepository)

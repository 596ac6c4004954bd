package app.notification

import app.domain.NotificationRepository

/**
 * Tells the backend that the notification with this message id reached the user.
 */
class SendNotificationFeedbackUseCase(val repository: NotificationRepository) {

    suspend operator fun invoke(messageId: String) = repository.sendNotificationFeedback(messageId)
}

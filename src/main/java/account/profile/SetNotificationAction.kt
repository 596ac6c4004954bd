package account.profile

/**
 * Action for setting a notification message.
 */
internal class SetNotificationAction(
    private val controller: LoginViewModel,
    private val message: String
) {
    suspend operator fun invoke() {
        // Passes the message to the current value of notificationMessage.
        controller.notificationMessage.value.setValue(message)
    }
}

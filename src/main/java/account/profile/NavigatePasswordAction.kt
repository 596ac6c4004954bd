package account.profile

/**
 * Action for navigating to password step.
 */
internal class NavigatePasswordAction(
    private val controller: CreateAccountViewModel
) {
    suspend operator fun invoke() {
        // Also used as the fallback when the password check fails outright.
        controller.emitEvent(CreateAccountEvent.PASSWORD)
    }
}

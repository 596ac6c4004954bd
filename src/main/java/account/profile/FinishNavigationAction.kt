package account.profile

/**
 * Action for finishing the flow.
 */
internal class FinishNavigationAction(
    private val controller: LoginViewModel
) {
    /**
     * Emits FINISH through the login view model to end the flow.
     */
    suspend operator fun invoke() {
        controller.sendEvent(LoginEvent.FINISH)
    }
}

/*
 * Sends the FINISH login event through the view model's sendEvent.
 */
package account.profile

class FinishCoroutine(
    private val viewModel: LoginViewModel,
) {
     fun invoke() {
            viewModel.sendEvent(LoginEvent.FINISH)
    }
}

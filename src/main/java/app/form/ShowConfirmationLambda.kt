/*
 * Marks success by setting the confirmation state, then clearing errors through events.
 */
package app.form

import displaymode.ClearErrorEvent

class ShowConfirmationLambda(
    private val viewModel: FormViewModel,
) {
    suspend operator fun invoke() {
        viewModel.confirmationSender.value.setValue(LoginState.CONFIRMATION)
        viewModel.events.setValue(ClearErrorEvent(null))
    }
}

package app.form

import displaymode.ClearErrorEvent

class ShowConfirmationLambda(
    private val viewModel: FormViewModel,
) {
    suspend operator fun invoke() {
        // This is called on the main dispatcher after a successful submission.
        viewModel.confirmationSender.setValue(LoginStateConstants.CONFIRMATION)
        viewModel.events.setValue(ClearErrorEvent(null))
    }
}

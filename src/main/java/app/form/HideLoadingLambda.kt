/*
 * Closes the screen without a message after an empty or failed send.
 */
package app.form

import displaymode.CloseScreenEvent

class HideLoadingLambda(
    private val viewModel: FormViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.setValue(CloseScreenEvent())
    }
}

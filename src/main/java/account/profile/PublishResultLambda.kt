/*
 * Publishes a successful result's string as the error message, then sets ClearErrorEvent(null) as
 * the UI state.
 */
package account.profile

import app.auth.Result2
import app.auth.Success
import displaymode.ClearErrorEvent

class PublishResultLambda(
    private val viewModel: ProfileUpdateEmailViewModel,
    private val result: Result2<String>
) {
    fun run() {
        val v = viewModel
        // The cast throws unless the result is a Success, so callers must pass only successes.
        v.errorMessage.setValue((result as Success<String>).data)
        v.uiStateLiveData.setValue(ClearErrorEvent(null))
    }
}

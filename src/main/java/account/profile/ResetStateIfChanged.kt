/*
 * Replaces the email error state with a CloseScreenEvent unless it equals ClearErrorEvent(null),
 * the value that ApplyResult sets.
 */
package account.profile

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class ResetStateIfChanged(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.emailErrorState.value != ClearErrorEvent(null)) {
            viewModel.emailErrorState.value = CloseScreenEvent()
        }
    }
}

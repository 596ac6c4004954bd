package account.profile

import events.ClearErrorEvent
import events.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class ResetStateIfChanged(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses equals, so CloseScreenEvent is sent only when the current value differs from
        // ClearErrorEvent(null).
        if (viewModel.emailErrorState.d() != ClearErrorEvent(null)) {
            viewModel.emailErrorState.g(CloseScreenEvent())
        }
    }
}

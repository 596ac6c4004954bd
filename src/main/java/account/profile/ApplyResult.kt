package account.profile

import events.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope
import selection.ItemSelection

class ApplyResult(private val result: ItemSelection?, private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result leaves user info unchanged; the error state is cleared either way.
        result?.let { viewModel.userInfoState.g(it) }
        viewModel.emailErrorState.g(ClearErrorEvent(null))
    }
}

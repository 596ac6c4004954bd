/*
 * Suspend block that copies a non-null selection into the profile's user info state, then sets
 * email error state to ClearErrorEvent(null).
 */
package account.profile

import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope
import app.profile.model.ItemSelection

class ApplyResult(private val result: ItemSelection?, private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result?.let { viewModel.userInfoState.value = it }
        viewModel.emailErrorState.value = ClearErrorEvent(null)
    }
}

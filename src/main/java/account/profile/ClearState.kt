/*
 * Resets the profile view model: email error state gets a fresh BannerInitEvent, and user info
 * state becomes null.
 */
package account.profile

import displaymode.BannerInitEvent
import kotlinx.coroutines.CoroutineScope

class ClearState(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emailErrorState.value = BannerInitEvent()
        viewModel.userInfoState.value = null
    }
}

package account.profile

import events.BannerInitEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the banner event on the email error state and sets user info to null.
 */
class ClearState(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emailErrorState.g(BannerInitEvent())
        viewModel.userInfoState.g(null)
    }
}

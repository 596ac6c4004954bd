/*
 * Puts the screen into its loading state, then hands over to CollectUserCoroutine, which keeps
 * this call suspended while the user flow emits.
 */
package account.profile

import app.mapper.DomainMapper
import displaymode.LoadingEvent
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LoadUserCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,

    ) {
         suspend operator fun invoke() {
            // setValue is a LiveData main-thread call, so callers must be on the main thread.
            viewModel.uiStateLiveData.setValue(LoadingEvent())
                DomainMapper.withCoroutineContext(Dispatchers.Default) {
                    CollectUserCoroutine(viewModel).invoke()
                }
    }
}

/*
 * Checks on a background dispatcher whether the user is valid. It then switches to the main thread
 * and pushes LOGGED or DEFAULT into the holder read from confirmationSender.value.
 */
package app.form

import core.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartLoginCheckCoroutine(
    private val viewModel: FormViewModel,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            if (viewModel.isUserConnectedUseCase.isUserValid()) {
                // Both branches switch to the main thread because LiveData.setValue checks the
                // thread.
                withContext(Dispatchers.Main) {
                    (viewModel.confirmationSender.value as SingleLiveEvent<LoginState>).setValue(LoginState.LOGGED)
                }
            } else {
                withContext(Dispatchers.Main) {
                    (viewModel.confirmationSender.value as SingleLiveEvent<LoginState>).setValue(
                        LoginState.DEFAULT
                    )
                }
            }
        }


    }
}

/*
 * Loads the current user and passes the result to mapSuccessValue with a LoadUserProfileCoroutine
 * block.
 */
package app.biometric

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import kotlinx.coroutines.CoroutineScope

class LoadSettingsCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // processWithRetryDefault gets the holder that activatedState contains at the moment of
        // this call, the same holder that LoadUserProfileCoroutine writes banner events to.
        viewModel.getCurrentUserUseCase.loadUser().mapSuccessValue(
            block = LoadUserProfileCoroutine(viewModel),
        ).processWithRetryDefault(state = viewModel.activatedState.value)
    }
}

package app.biometric

import app.mapper.mapSuccessValue
import app.mapper.processWithRetryDefault
import kotlinx.coroutines.CoroutineScope

class LoadSettingsCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loads the current user, then checks their password; a failed load is reported through
        // activatedState.
        viewModel.getCurrentUserUseCase.loadUser().mapSuccessValue(
            block = LoadUserProfileCoroutine(viewModel),
        ).processWithRetryDefault(state = viewModel.activatedState.value)
    }
}

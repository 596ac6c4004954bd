/*
 * Has the same shape as LoadSettingsCoroutine but sends the loaded user to
 * CheckUserEmailCoroutine, the password removal path. The outcome then goes to
 * processWithRetryDefault with activatedState's current holder.
 */
package app.biometric

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import kotlinx.coroutines.CoroutineScope

class LoadSettingsPipelineCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCurrentUserUseCase.loadUser().mapSuccessValue(
            block = CheckUserEmailCoroutine(viewModel),
        ).processWithRetryDefault(state = viewModel.activatedState.value)
    }
}

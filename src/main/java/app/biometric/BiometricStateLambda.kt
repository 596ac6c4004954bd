package app.biometric

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault

/**
 * Lambda that refreshes the biometric activated state.
 *
 * Steps:
 * 1. Load current user.
 * 2. Map the result with the checked state.
 * 3. Post the result to the activated state.
 */
class BiometricStateLambda(
    private val biometricSettingsViewModel: BiometricSettingsViewModel,
    private val isChecked: Boolean,
) {
    /**
     * isChecked is fixed when the lambda is built, so a later toggle needs a new instance.
     */
    suspend operator fun invoke() {
        biometricSettingsViewModel
            .getCurrentUserUseCase
            .loadUser()
            .mapSuccessValue {
                // The loaded user gives the e-mail; the checked state goes into the update.
                UpdateUserFlagCoroutine(biometricSettingsViewModel, isChecked)(it)
            }
            .processWithRetryDefault(biometricSettingsViewModel.getActivatedState())
    }
}

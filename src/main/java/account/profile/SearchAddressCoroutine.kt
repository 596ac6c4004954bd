/*
 * Checks the entered text against biometric availability and a password check, then updates the
 * user with it. It sends the outcome to ObserveFlagLambda or ObserveResultLambda.
 */
package account.profile

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.profile.UpdateUserUseCase
import app.profile.VerifyBiometricPasswordUseCase
import biometric2.BiometricAvailabilityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAddressCoroutine(
    private val viewModel: LoginViewModel,
    private val text: CharSequence?,
) {

    suspend operator fun invoke() {
        // Because the check short-circuits, biometric availability is only queried for non-blank
        // text; either failure resets loading on the main dispatcher.
        if (text.isNullOrBlank() || !(viewModel.isBiometricAuthenticationAvailableUseCase.get() as BiometricAvailabilityChecker).isAvailable()) {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                ResetLoadingCoroutine(viewModel).invoke()
            }
            return
        }

        val isPasswordValid = (viewModel.isBiometricAvailableForEmailUseCase.get() as VerifyBiometricPasswordUseCase).verifyBiometricPassword(text.toString())
        // A rejected password hides loading and returns before any user update.
        if (!isPasswordValid) {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                HideLoadingCoroutine(viewModel).invoke()
            }
            return
        }

        val userFlow = (viewModel.isBiometricActivatedUseCase.get() as UpdateUserUseCase).updateUser(text.toString())
        // The first handler's value is cast to Boolean, so any other type throws
        // ClassCastException.
        userFlow.awaitOutcome({ ObserveFlagLambda(viewModel).run(it as Boolean) }, { ObserveResultLambda(viewModel).run(it) })
    }
}

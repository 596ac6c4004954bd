/*
 * Tries a biometric login: when biometric authentication is available, it decrypts the stored
 * password for the given email and, on success, logs in with it.
 */
package account.profile

import androidx.fragment.app.FragmentActivity
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.logging.AppLogger as Logger
import biometric2.BiometricPasswordDecryptor

internal class ResolveAddressCoroutine(
    private val loginViewModel: LoginViewModel,
    private val fragment: FragmentActivity,
    private val email: CharSequence
) {

    suspend operator fun invoke() {
        if (loginViewModel.isBiometricAuthenticationAvailableUseCase.get().isAvailable()) {
            // The use case is cast to BiometricPasswordDecryptor, so any other implementation
            // throws ClassCastException here; an empty decrypt result does nothing.
            when (val result = (loginViewModel.handleBiometricPasswordRetrievalUseCase.get() as BiometricPasswordDecryptor)
                .decrypt(fragment, email.toString())) {
                is EmptyResult -> {}
                is ErrorSignal -> {
                    Logger.logThrowable(result.error)
                }
                is Success -> {
                    val password = result.data
                    LoginViewModel.login(fragment, loginViewModel, email, password)
                }
            }
        }
    }
}

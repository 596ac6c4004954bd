package profile

import account.profile.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The login e-mail changed: the fingerprint button shows only when a biometric password is stored
 * for the typed e-mail.
 */
class LoginTextChangedCoroutine(private val viewModel: LoginViewModel, private val text: CharSequence?) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val email = text?.toString().orEmpty()
        val available = email.isNotBlank() &&
            viewModel.isBiometricAvailableForEmailUseCase.get().verifyBiometricPassword(email)
        withContext(Dispatchers.Main) { viewModel.loading.setValue(available) }
    }
}

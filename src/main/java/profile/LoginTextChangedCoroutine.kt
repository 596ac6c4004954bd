package profile

import account.profile.LoginViewModel
import account.profile.SearchAddressLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * The login e-mail changed: the fingerprint button shows only when biometrics are available and a biometric password
 * is stored and activated for the typed e-mail (SearchAddressLauncher).
 */
class LoginTextChangedCoroutine(private val viewModel: LoginViewModel, private val text: CharSequence?) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        SearchAddressLauncher(viewModel, text)()
    }
}

/*
 * Stores the login credentials behind biometrics and then finishes the login flow.
 * BiometricPasswordFlow runs it off the main thread, and each finish switches back to Main.
 */
package account.profile

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.auth.ErrorSignal
import biometric2.BiometricPasswordEncryptor

/**
 * Action for handling the biometric password and navigation.
 */
internal class BiometricNavigationAction(
    private val controller: LoginViewModel,
    private val fragment: FragmentActivity
) {
    suspend operator fun invoke() {
        if (!controller.isBiometricAuthenticationAvailableUseCase.get().isAvailable()) {
            withContext(Dispatchers.Main) {
                FinishNavigationAction(controller).invoke()
            }
            return
        }
        // A missing email or password returns without sending FINISH, so the login flow stays
        // open.
        val login = controller.email ?: return
        val password = controller.password ?: return
        val result = (controller.handleBiometricPasswordStorageUseCase.get() as BiometricPasswordEncryptor).encryptAndStore(fragment, login, password)
        // An error is only logged, and navigation still finishes after any storage outcome.
        if (result is ErrorSignal) {
            AppLogger.instance.logError(result.error)
        }
        withContext(Dispatchers.Main) {
            FinishNavigationAction(controller).invoke()
        }
    }
}

package account.profile

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import outcome.ErrorOutcome

/**
 * Action for handling the biometric password and navigation.
 */
internal class BiometricNavigationAction(
    private val controller: LoginViewModel,
    private val fragment: FragmentActivity
) {
    suspend operator fun invoke() {
        // Without biometrics, finish on the main thread and skip storage.
        if (!controller.isBiometricAvailableUseCase.get().isAvailable()) {
            withContext(Dispatchers.Main) {
                FinishNavigationAction(controller).invoke()
            }
            return
        }
        // A null login or password returns with no navigation at all.
        val login = controller.login ?: return
        val password = controller.password ?: return
        val result = controller.handleBiometricPasswordStorageUseCase.get().handle(fragment, login, password)
        // Errors are only logged; every outcome then reaches the result action on Main.
        if (result is ErrorOutcome) {
            AppLogger.instance.logError(result.error)
        }
        withContext(Dispatchers.Main) {
            BiometricResultAction(controller).invoke()
        }
    }
}

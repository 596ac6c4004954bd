/*
 * Stores the new account's credentials behind biometrics, and emits FINISH when biometrics are
 * unavailable or storage succeeds.
 */
package account.profile

import androidx.fragment.app.FragmentActivity
import app.auth.EmptyResult as UnhandledOutcome
import app.auth.ErrorSignal as ErrorOutcome
import app.auth.Success as SuccessOutcome
import app.logging.AppLogger

/**
 * Action for handling the biometric password.
 */
internal class BiometricPasswordAction(
    private val controller: CreateAccountViewModel,
    private val fragment: FragmentActivity
) {
    suspend operator fun invoke() {
        if (!controller.isBiometricAuthenticationAvailableUseCase.isAvailable()) {
            controller.emitEvent(CreateAccountEvent.FINISH)
            return
        }

        val form = controller.stateHolder
        // A missing email or password ends the action without emitting any event.
        val login = form.email ?: return
        val password = form.password ?: return

        // Only a success finishes the flow. An error or empty outcome is just logged and no event
        // is emitted, so the screen stays where it is.
        when (val result = controller.handleBiometricPasswordStorageUseCase.encryptAndStore(fragment, login, password)) {
            is ErrorOutcome -> AppLogger.instance.logError(result.error)
            is UnhandledOutcome -> AppLogger.instance.log("Biometric Password could not be handled")
            is SuccessOutcome -> controller.emitEvent(CreateAccountEvent.FINISH)
        }
    }
}

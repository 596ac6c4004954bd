package account.profile

import androidx.fragment.app.K_2
import app.logging.AppLogger
import outcome.ErrorOutcome
import outcome.SuccessOutcome
import outcome.UnhandledOutcome

/**
 * Action for handling the biometric password.
 */
internal class BiometricPasswordAction(
    private val controller: CreateAccountViewModel,
    private val fragment: K_2
) {
    suspend operator fun invoke() {
        // Without biometrics the flow finishes at once and nothing is stored.
        if (!controller.isBiometricAvailableUseCase.isAvailable()) {
            controller.emitEvent(NavigationStep.FINISH)
            return
        }

        val form = controller.stateHolder
        val login = form.login ?: return
        val password = form.password ?: return

        // Only success emits FINISH; errors, unhandled outcomes or a null login or password leave
        // the flow on this step.
        when (val result = controller.handleBiometricPasswordStorageUseCase.handle(fragment, login, password)) {
            is ErrorOutcome -> AppLogger.instance.logError(result.error)
            is UnhandledOutcome -> AppLogger.instance.log("Biometric Password could not be handled")
            is SuccessOutcome -> controller.emitEvent(NavigationStep.FINISH)
        }
    }
}

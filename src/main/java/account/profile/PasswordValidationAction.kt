package account.profile

import kotlin.jvm.internal.Ref
import state.ErrorState
import app.validation.ValidationState

/**
 * Applies the password validation result.
 */
internal class PasswordValidationAction(
    private val controller: CreateAccountViewModel,
    private val isValid: Boolean,
    private val hasError: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        // Clears any previous error before the new result is applied.
        controller.errorState.value.setValue(ErrorState(null))
        val validationState = controller.countryPhoneState

        if (isValid) {
            validationState.value.setValue(ValidationState.VALID)
            controller.emitEvent(NavigationStep.PASSWORD)
        } else {
            validationState.value.setValue(ValidationState.INVALID)
            // Shared by reference so the caller can read the failure after this returns.
            hasError.element = true
        }
    }
}

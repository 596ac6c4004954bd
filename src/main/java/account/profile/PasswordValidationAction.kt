package account.profile

import kotlin.jvm.internal.Ref
import state.ErrorState
import validation.ValidationState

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
        controller.errorState.value.g(ErrorState(null))
        val validationState = controller.countryPhoneState

        if (isValid) {
            validationState.value.g(ValidationState.VALID)
            controller.emitEvent(NavigationStep.PASSWORD)
        } else {
            validationState.value.g(ValidationState.INVALID)
            // Shared by reference so the caller can read the failure after this returns.
            hasError.element = true
        }
    }
}

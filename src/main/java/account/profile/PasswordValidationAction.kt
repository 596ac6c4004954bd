/*
 * Publishes a password validation result: it clears the loading error, marks countryPhoneState
 * valid or invalid, and then either moves to the password step or sets the error flag.
 */
package account.profile

import kotlin.jvm.internal.Ref
import androidx.lifecycle.MutableLiveData
import app.validation.ValidationState
import displaymode.ClearErrorEvent

/**
 * Applies the password validation result.
 */
internal class PasswordValidationAction(
    private val controller: CreateAccountViewModel,
    private val isValid: Boolean,
    private val hasError: Ref.BooleanRef
) {
    /**
     * PasswordValidationCollector calls this on Main, because LiveData setValue must run on the
     * main thread.
     */
    suspend operator fun invoke() {
        controller.loadingState.setValue(ClearErrorEvent(null))
        val validationState = controller.countryPhoneState as MutableLiveData<ValidationState>

        if (isValid) {
            validationState.setValue(ValidationState.VALID)
            controller.emitEvent(CreateAccountEvent.PASSWORD)
        } else {
            validationState.setValue(ValidationState.INVALID)
            hasError.element = true
        }
    }
}

/*
 * Checks the email and password fields, sets an error state for each on every call so stale errors
 * clear, and starts a login only when both are usable.
 */
package account.profile

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.validation.ValidationState

internal class ValidateInputCoroutine(
    private val fragment: ComponentActivity,
    private val loginViewModel: LoginViewModel,
    private val email: CharSequence?,
    private val password: CharSequence?
) {

    suspend operator fun invoke() {
        // Set only when the email is non-null, non-blank and matches the pattern, which is what
        // keeps email!! below from throwing.
        var hasValidInput = false
        if (email != null && !email.isBlank()) {
            if (!loginViewModel.patternValidator.isValidEmail(email)) {
                loginViewModel.emailError.value = ValidationState.INVALID
            } else {
                loginViewModel.emailError.value = ValidationState.UNDEFINED
                hasValidInput = true
            }
        } else {
            loginViewModel.emailError.value = ValidationState.REQUIRED
        }
        if (password != null && !password.isBlank()) {
            loginViewModel.passwordError.value = ValidationState.UNDEFINED
            // Example: an invalid email with password "x" gives emailError INVALID, passwordError
            // UNDEFINED and no login attempt.
            if (hasValidInput) {
                withContext(Dispatchers.Default) {
                    ValidateAddressCoroutine(
                        fragment,
                        loginViewModel,
                        email!!,
                        password
                    ).invoke()
                }
            }
        } else {
            loginViewModel.passwordError.value = ValidationState.REQUIRED
        }
    }
}

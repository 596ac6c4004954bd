/*
 * Performs the login call with credentials that have already been checked; ValidateInputCoroutine
 * runs it on the default dispatcher after both fields pass.
 */
package account.profile

import androidx.activity.ComponentActivity

internal class ValidateAddressCoroutine(
    private val fragment: ComponentActivity,
    private val loginViewModel: LoginViewModel,
    private val email: CharSequence,
    private val password: CharSequence
) {

    suspend operator fun invoke() {
        LoginViewModel.login(fragment, loginViewModel, email, password)
    }
}

/*
 * Turns the login loading flag off when text is blank or biometrics are missing.
 */
package account.profile

class ResetLoadingCoroutine(
    private val viewModel: LoginViewModel,
) {
     fun invoke() {
            viewModel.loading.setValue(false)
    }
}

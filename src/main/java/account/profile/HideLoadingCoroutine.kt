/*
 * Turns the login loading flag off after a failed password check.
 */
package account.profile

class HideLoadingCoroutine(
    private val viewModel: LoginViewModel,
) {
     fun invoke() {
            viewModel.loading.setValue(false)
    }
}

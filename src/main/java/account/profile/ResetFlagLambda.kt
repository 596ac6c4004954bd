/*
 * Turns the login view model's loading flag off; LiveData.setValue needs the main thread.
 */
package account.profile

class ResetFlagLambda(private val viewModel: LoginViewModel) {
    fun run() {
        viewModel.loading.setValue(false)
    }
}

/*
 * Sets the login view model's loading LiveData to the captured flag; LiveData.setValue needs the
 * main thread.
 */
package account.profile

class PostBooleanLambda(private val viewModel: LoginViewModel, private val flag: Boolean) {
    fun run() {
        viewModel.loading.setValue(flag)
    }
}

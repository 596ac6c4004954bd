/*
 * Posts the given flag to LoginViewModel.loading after switching to Main, because
 * LiveData.setValue must run on the main thread.
 */
package account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveFlagLambda(private val viewModel: LoginViewModel) {
    suspend fun run(flag: Boolean) {
        withContext(Dispatchers.Main) { PostBooleanLambda(viewModel, flag).run() }
    }
}

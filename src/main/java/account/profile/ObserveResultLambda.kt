/*
 * Ignores the result's content and, on the main thread, turns the login view model's loading flag
 * back to false.
 */
package account.profile

import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveResultLambda(private val viewModel: LoginViewModel) {
    suspend fun run(result: Result2<*>) {
        withContext(Dispatchers.Main) { ResetFlagLambda(viewModel).run() }
    }
}

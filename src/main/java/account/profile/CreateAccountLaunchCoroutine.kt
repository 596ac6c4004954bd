/*
 * Runs the sign-up submission lambda on the IO dispatcher and suspends until it completes.
 */
package account.profile

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createAccountLaunchCoroutine(
    viewModel: CreateAccountViewModel,
    owner: ComponentActivity) {
    withContext(Dispatchers.IO) { SubmitSignUpLambda(viewModel, owner)(this) }
}

/*
 * Switches to the default dispatcher and runs ResetStateLambda there, so the country phone reset
 * happens off the calling thread.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetLambda(
    private val viewModel: CreateAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            ResetStateLambda(viewModel).invoke(this)
        }
    }
}

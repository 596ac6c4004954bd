/*
 * Runs SubmitQuery with the same login view model, query and filter on Dispatchers.Default, and
 * returns what that withContext call yields.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitLauncher(private val owner: LoginViewModel, private val query: CharSequence, private val filter: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(
        Dispatchers.Default, SubmitQuery(owner, query, filter)
    )
}

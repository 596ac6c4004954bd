/*
 * Failure handler for a Result2 outcome: it ignores the result and runs PostToastEventJob on the
 * Main dispatcher.
 */
package account.profile

import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveLoadingState(private val owner: SolicitationsViewModel) : suspend (Result2<*>) -> Unit {
    override suspend fun invoke(result: Result2<*>) {
        withContext(Dispatchers.Main, PostToastEventJob(owner))
    }
}

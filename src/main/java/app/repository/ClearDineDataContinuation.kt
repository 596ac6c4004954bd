/*
 * Hands the booking menu cache clear to the repository's request executor as its network step and
 * returns the executor's result.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class ClearDineDataContinuation(
  private val repository: BookingRepositoryImpl
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val authFlow = repository.dataRequestExecutor
    val clear = ClearDineCacheContinuation(repository)
    return authFlow.execute(getNetwork = clear::invoke)
  }
}

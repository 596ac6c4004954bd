/*
 * Fetches flight details for key through the request executor at AUTHORIZED access level, with
 * GetDestinationsContinuation as the network step.
 */
package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

internal class FetchDestinationsContinuation(
  private val repository: FlightRepositoryImpl,
  private val key: String
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val accessLevel = AccessLevel.AUTHORIZED
    val fetch = GetDestinationsContinuation(repository, key)
    val observeLocal = null
    val save = null
    // Only the network step is passed, and the executor's result is returned as is.
    return api.execute(accessLevel, getNetwork = { fetch() })
  }
}

/*
 * Builds the executor's user points flow for the given FetchPolicy at AUTHENTICATED level.
 * ExecuteLambda serves both the network and cache reads, and SaveUserPointsLambda is the saver.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.CoroutineScope

internal class LoadZalriTorAuthenticatedContinuation(
  private val repository: UserRepository,
  private val request: FetchPolicy
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val fetch = ExecuteLambda(repository)
    val save = SaveUserPointsLambda(repository)
    val observeLocal = null
    // The DataSource passed to fetch picks the read, and each result is cast to UserPoints?, so a
    // null result passes through.
    return api.toFlow(request, AccessLevel.AUTHENTICATED, { fetch(DataSource.NETWORK) as UserPoints? }, save, { fetch(DataSource.CACHE) as UserPoints? })
  }
}

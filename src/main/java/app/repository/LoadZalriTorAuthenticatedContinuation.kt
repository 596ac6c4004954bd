package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

internal class LoadZalriTorAuthenticatedContinuation(
  private val repository: UserRepository,
  private val request: FetchPolicy
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val fetch = ExecuteLambda(repository, null)
    val save = SaveUserPointsLambda(repository, null)
    val observeLocal = null
    // Same shape as the authorized shop-dine load, but at AUTHENTICATED level, fetching with
    // ExecuteLambda and saving via SaveUserPointsLambda.
    return api.executeFlow(request, AccessLevel.AUTHENTICATED, fetch, save, observeLocal, 100)
  }
}

package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

internal class LoadZalriTorAuthorizedContinuation(
  private val repository: ZalriTorRepositoryImpl,
  private val request: FetchPolicy
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val accessLevel = AccessLevel.AUTHORIZED
    val fetch = ApiCallLambda(repository, null)
    val save = SaveZalriTorLambda(repository, null)
    // Builds a flow for the given FetchPolicy at AUTHORIZED level, with ApiCallLambda as fetch and
    // SaveZalriTorLambda as save.
    return api.executeFlow(request, accessLevel, fetch, save, null, 100)
  }
}

package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import kotlinx.coroutines.flow.Flow

internal class LoadZalriTorAuthorizedContinuation(
  private val repository: ZalriTorRepositoryImpl,
  private val request: FetchPolicy
) {

  operator fun invoke(): Flow<Result2<ZalriTorMenu>> {
    val api = repository.dataRequestExecutor
    val accessLevel = AccessLevel.AUTHORIZED
    val fetch = ApiCallLambda(repository)
    val save = SaveZalriTorLambda(repository)
    // Builds a flow for the given FetchPolicy at AUTHORIZED level, with ApiCallLambda as fetch and
    // SaveZalriTorLambda as save.
    return api.toFlow(request, accessLevel, getNetwork = { fetch(DataSource.NETWORK) }, saveNetworkResult = save, getCache = { fetch(DataSource.CACHE) })
  }
}

/*
 * Starts a network request that needs AUTHORIZED access, with ModeLookupLambda,
 * NetworkFallbackBlock and ErrorHandlerLambda as handlers; its post-update step,
 * LoadSessionLambda, clears the roadmap cache and emits an EmptyResult.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource

class RefreshAllLambda(
    private val repository: RoadmapRepository
) : suspend () -> Any? {
    override suspend fun invoke() = repository.dataRequestExecutor.executeRequest(
        dataSource = DataSource.NETWORK,
        minimumAccessLevel = AccessLevel.AUTHORIZED,
        requestHandler = ModeLookupLambda(repository),
        sourceElseNetworkHandler = null,
        networkHandler = NetworkFallbackBlock(repository),
        networkErrorHandler = ErrorHandlerLambda(),
        postUpdateHandler = LoadSessionLambda(repository)
    )
}

/*
 * Wraps one authorized home-group request as a flow built by the repository's dataRequestExecutor,
 * keeping the caller's fetch policy.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedRequestLambda3(
    private val repository: HomeTileRepositoryImpl,
    private val request: FetchPolicy
) {
    /**
     * Each read builds a fresh HomeGroupFetchLambda, and the network and cache reads differ only
     * in the DataSource they pass; HomeGroupSaveLambda stores the network results.
     */
    operator fun invoke() =

        repository.dataRequestExecutor.toFlow(
            fetchPolicy = request,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { HomeGroupFetchLambda(repository)(DataSource.NETWORK) },
            getCache = { HomeGroupFetchLambda(repository)(DataSource.CACHE) },
            saveNetworkResult = HomeGroupSaveLambda(repository)
        )
}

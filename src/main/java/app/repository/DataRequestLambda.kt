/*
 * Runs one request through the repository's executor, with ClearCacheLambda as the network step
 * and RefreshRequestLambda saving its result; the access level is left to the executor's default.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class DataRequestLambda(
    val repository: InfoRepositoryImpl,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.execute(
            getNetwork = ClearCacheLambda(repository)::invoke,
            saveNetworkResult = RefreshRequestLambda(repository)::invoke,
        )
    }
}

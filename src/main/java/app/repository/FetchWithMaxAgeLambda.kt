/*
 * Runs a request against the given data source that requires at least AUTHENTICATED access, with
 * LoginResultHandler as the only handler set; the fallback, network, error and post-update
 * handlers are all null.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

class FetchWithMaxAgeLambda(
    private val repository: BookmarksRepositoryImpl,
    private val source: DataSource,
    private val maxAgeMillis: Long,
) : RequestHandlerLambda() {
    /**
     * maxAgeMillis is not read here; it only goes to LoginResultHandler.
     */
    override suspend fun CoroutineScope.invoke() =
        repository.dataRequestExecutor.executeRequest(
            dataSource = source,
            minimumAccessLevel = AccessLevel.AUTHENTICATED,
            requestHandler = LoginResultHandler(repository, maxAgeMillis),
            sourceElseNetworkHandler = null,
            networkHandler = null,
            networkErrorHandler = null,
            postUpdateHandler = null
        )
}

/*
 * Fetches an Alert from the info data source through the executor's retrying path at AUTHORIZED
 * level.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

class FetchInfoAction(
    private val repository: InfoRepositoryImpl
) : suspend (CoroutineScope) -> Alert? {
    override suspend fun invoke(p1: CoroutineScope): Alert? {
        // AuthStateHandler is built on the same repository, no cached value is read or saved, and
        // clearCache gives the executor a way to empty the info data source's cache.
        return repository.dataRequestExecutor.executeWithRetry(
            cacheDataSource = DataSource.NETWORK,
            accessLevel = AccessLevel.AUTHORIZED,
            authStateHandler = AuthStateHandler(repository),
            getCache = null,
            getNetwork = { repository.infoDataSource.fetch() },
            saveNetworkResult = null,
            clearCache = { repository.infoDataSource.clearCache() }
        )
    }
}

/*
 * Returns the app instance id kept in the app data source's cache, or null.
 */
package app.repository

import app.repository.AppRepositoryImpl as ConfigRepository
import kotlinx.coroutines.CoroutineScope

class UserFetchLambda(
    private val source: ConfigRepository,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = source.appDataSource.appInstanceIdCacheDao.get()
}

/*
 * Implements HomeRepository over a home tile data source and an auth flow coordinator.
 * clearAllCache runs ClearCmsCacheTransaction inside a new coroutine scope, while cleanCard only
 * clears the cache DAO.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.HomeTileDataSource
import app.domain.HomeRepository

public class HomeTileRepositoryImpl(
    val homeTileDataSource: HomeTileDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : HomeRepository {
    override suspend fun clearAllCache() { kotlinx.coroutines.coroutineScope { ClearCmsCacheTransaction(this@HomeTileRepositoryImpl)(this) } }
    override suspend fun cleanCard() = homeTileDataSource.cacheDao.clear()
}

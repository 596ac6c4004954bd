/*
 * Implements CardRepository over a tile data source and an auth flow coordinator; clearCache runs
 * ClearBookCacheTransaction in a new coroutine scope, while clearCardCache clears the data source
 * directly.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.TileDataSource
import app.domain.CardRepository

public class TileRepositoryImpl(
    val tileDataSource: TileDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : CardRepository {
    override suspend fun clearCache() { kotlinx.coroutines.coroutineScope { ClearBookCacheTransaction(this@TileRepositoryImpl)(this) } }
    override suspend fun clearCardCache() = tileDataSource.clear()
}

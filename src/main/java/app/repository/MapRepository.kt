package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.MapDataSource

/**
 * SkyViewSyncRunner casts mapDataSource to CacheDirectoryProvider, so it must implement that too.
 */
class MapRepository(
    val mapDataSource: MapDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
)

/*
 * Empties the home tile data source cache through the repository's request executor.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Clears the cached home tiles.
 */
class ClearCmsCacheTransaction internal constructor(private val scope: HomeTileRepositoryImpl) {

    /**
     * The cache clear is passed to executeAuthorized as its onSuccess callback.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = scope.dataRequestExecutor.executeAuthorized(
            onSuccess = { scope.homeTileDataSource.clearCache() }
    )
}

/*
 * Clears the repository's tile data source through its request executor.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the stored tile entries.
 */
class ClearBookCacheTransaction(private val scope: TileRepositoryImpl) {

    /**
     * The clear is passed to executeAuthorized as its onSuccess callback.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = scope.dataRequestExecutor.executeAuthorized(
            onSuccess = { scope.tileDataSource.clear() }
    )
}

/*
 * Fetches saved bookmark ids. It reads only CACHE when loading the user fails or yields nothing.
 * With a user it reads both sources and prefers NETWORK.
 */
package app.fetch

import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.RefreshUserUseCase
import app.domain.BookmarksRepository

class NetworkFirstFetcher(
    private val source: RefreshUserUseCase,
    private val repository: BookmarksRepository,
) {
    suspend fun fetch(): Result2<List<Long>> = when (val userResult = source.loadUser()) {
        is ErrorSignal, is EmptyResult -> repository.getSavedBookmarksIds(DataSource.CACHE)
        is Success -> {
            // Read before NETWORK on every user path, even when NETWORK then succeeds.
            val cacheResult = repository.getSavedBookmarksIds(DataSource.CACHE)
            val networkResult = repository.getSavedBookmarksIds(DataSource.NETWORK)

            // Example: NETWORK ErrorSignal and CACHE Success return the cache ids; if both fail,
            // the NETWORK failure is returned.
            when {
                networkResult is Success -> networkResult
                cacheResult is Success -> cacheResult
                else -> networkResult
            }
        }
    }
}

/*
 * Loads the user to choose a path. Without a usable user it calls runInDatabase with CACHE only.
 * With a user it calls NETWORK first, repeats the call with CACHE only after NETWORK succeeds, and
 * returns the NETWORK result.
 */
package app.fetch

import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.RefreshUserUseCase
import app.split.SplitCompatHelper

class CacheFallbackFetcher(
    private val source: RefreshUserUseCase,
    private val repository: SplitCompatHelper,
) {
    suspend fun fetch(maxAgeMillis: Long): Result2<*> = when (val userResult = source.loadUser()) {
        is ErrorSignal, is EmptyResult -> repository.runInDatabase(DataSource.CACHE, maxAgeMillis)
        is Success -> {
            val networkResult = repository.runInDatabase(DataSource.NETWORK, maxAgeMillis)
            if (networkResult is Success) {
                // The CACHE result is discarded; maxAgeMillis passes through unchanged.
                repository.runInDatabase(DataSource.CACHE, maxAgeMillis)
            }
            networkResult
        }
    }
}

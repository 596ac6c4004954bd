/*
 * Returns the value for key from the cached map, or null when there is no map or no such key.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class TranslationLookupLambda(
    private val repository: ImageDataHolder,
    private val key: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): String? =
        repository.imageDataSource.cacheDao.get()?.get(key)
}

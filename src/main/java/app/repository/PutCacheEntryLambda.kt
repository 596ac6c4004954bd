/*
 * Stores one key-value pair in the image cache map and saves the map back: it copies the stored
 * map into a mutable one, or starts fresh when none is stored.
 */
package app.repository

class PutCacheEntryLambda(
    private val cacheRepository: ImageDataHolder,
    private val key: String,
    private val value: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (val map = cacheRepository.imageDataSource.cacheDao.run {
            get()?.toMutableMap()
        }) {
            // No map is stored yet, so save a one-entry map.
            null -> cacheRepository.imageDataSource.cacheDao.run {
                save(mapOf(key to value))
            }
            else -> map.run {
                // Overwrites any earlier value under the same key before saving.
                put(key, value)
                cacheRepository.imageDataSource.cacheDao.save(this)
            }
        }
    }
}

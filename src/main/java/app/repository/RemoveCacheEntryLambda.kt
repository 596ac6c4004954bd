package app.repository

class RemoveCacheEntryLambda(
    private val cacheRepository: ImageDataHolder,
    private val key: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Edits a mutable copy of the stored map; with no stored map, nothing is written.
        cacheRepository.imageDataSource.cacheDao.run {
            get()?.toMutableMap()?.run {
                // Only write back when the key was actually present
                if (remove(key) != null) {
                    save(this)
                }
            }
        }
    }
}

package app.repository

import app.storage.CacheDirectoryProvider

class SimpleFetchAction(
    private val authorizedRepository: AuthorizedRepository
) {
    suspend operator fun invoke(): Result<CacheDirectoryData> {
        // Throws ClassCastException unless cacheDirectorySource is a CacheDirectoryProvider.
        return (authorizedRepository.cacheDirectorySource as CacheDirectoryProvider).getCacheDirectory()
    }
}

/*
 * A suspend function object that returns getCacheDirectory's result as the SkyViewVersion. Because
 * it is a function type, it can be passed directly as an onSuccess callback.
 */
package app.repository

import app.cache.CacheDirectoryProvider
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion

class SimpleFetchAction(
    private val authorizedRepository: AuthorizedRepository
) : suspend () -> SkyViewVersion? {
    override suspend fun invoke(): SkyViewVersion? {
        return (authorizedRepository.cacheDirectorySource as CacheDirectoryProvider).getCacheDirectory()
    }
}

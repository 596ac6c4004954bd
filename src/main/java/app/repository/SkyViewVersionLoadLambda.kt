/*
 * Reads the cached SkyView version entity and maps it to a domain SkyViewVersion, or returns null
 * when nothing is cached.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import fr.pritadex.myairport.framework.map.cache.model.SkyViewVersionEntity
import app.cache.CacheDirectoryProvider

internal class SkyViewVersionLoadLambda : suspend () -> SkyViewVersion? {
    private final val source: AuthorizedRepository

    constructor(source: AuthorizedRepository) {
        this.source = source
    }

    override suspend fun invoke(): SkyViewVersion? {
        // The cast requires cacheDirectorySource to be a CacheDirectoryProvider.
        val entity: SkyViewVersionEntity? = (source.cacheDirectorySource as CacheDirectoryProvider).skyViewVersionCacheDao.get()
        return if (entity != null) {
            SkyViewVersion(entity.version, entity.publicationDate)
        } else {
            null
        }
    }
}

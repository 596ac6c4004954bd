package app.datasource

import app.auth.DataSource
import app.cache.SecureCacheEntry
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.framework.home.cache.model.HomeTilesGroupEntity

/** The home screen's CMS tile group, from the cache or the backend. */
interface HomeTileDataSource {
    val cacheDao: SecureCacheEntry<HomeTilesGroupEntity>

    suspend fun getHomeTilesGroup(dataSource: DataSource): HomeTilesGroup?

    /** Forgets the cached tile group. */
    suspend fun clearCache() = cacheDao.clear()
}

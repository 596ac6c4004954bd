/*
 * Builds a HomeTilesGroup domain model from either the secure cache or the network, depending on
 * the requested DataSource. Cached entities are converted with toJalteRel, and network JSON tiles
 * go through DomainMapper. Either branch returns null when its source returns null.
 */
package app.jalterel.remote

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.cache.mapping.toJalteRel
import app.datasource.HomeTileDataSource
import app.home.remote.HomeTilesGroupNetworkDao
import app.mapper.DomainMapper
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity
import fr.pritadex.myairport.framework.home.cache.model.HomeTilesGroupEntity

class HomeTilesGroupRepository(
    override val cacheDao: SecureCacheEntry<HomeTilesGroupEntity>,
    private val networkDao: HomeTilesGroupNetworkDao,
) : HomeTileDataSource {

    override suspend fun getHomeTilesGroup(dataSource: DataSource): HomeTilesGroup? =
        when (dataSource) {
            DataSource.CACHE -> {
                // An empty cache gives null rather than an error, so callers must handle null for
                // both sources.
                cacheDao.get()?.let {
                    HomeTilesGroup(
                        id = it.id,
                        tiles = it.tiles.map(JalteRelEntity::toJalteRel),
                    )
                }
            }
            DataSource.NETWORK -> {
                // A null network response yields null, but a response missing its id or tiles
                // throws instead.
                networkDao.getHomeTilesGroup()?.run {
                    HomeTilesGroup(
                        id = id ?: throw Exception("homeTilesGroup id cannot be null"),
                        tiles = tiles?.mapNotNull { tile -> DomainMapper.jalteRelFromJson(tile) } ?: throw Exception("homeTilesGroup tiles cannot be null"),
                    )
                }
            }
        }
}

/*
 * Stores a home tiles group in the cache DAO of the owner's home tile data source, after
 * converting its tiles to entities.
 */
package app.repository

import app.cache.mapping.toJalteRelEntity
import app.jalterel.remote.HomeTilesGroupRepository
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.framework.home.cache.model.HomeTilesGroupEntity

class HomeGroupSaveLambda(
    private val owner: HomeTileRepositoryImpl,
) : suspend (HomeTilesGroup) -> Unit {

    override suspend operator fun invoke(value: HomeTilesGroup) {
        with(owner.homeTileDataSource as HomeTilesGroupRepository) {
            // mapNotNull drops tiles whose toJalteRelEntity result is null, so the saved entity
            // can hold fewer tiles than the group.
            cacheDao.save(
                HomeTilesGroupEntity(
                    id = value.id,
                    tiles = value.tiles.mapNotNull { tile -> tile.toJalteRelEntity() }
                )
            )
        }
    }
}

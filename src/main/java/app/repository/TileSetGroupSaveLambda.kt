/*
 * Turns a TileSetGroup into nested cache entities, group then sets then tiles, by copying each
 * field one to one. It then writes the group entity through the tile cache DAO of the repository's
 * tile data source. The write is keyed by the constructor's code, not by the group's own code.
 */
package app.repository

import app.tile.remote.TileSetGroupRepository
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import fr.pritadex.myairport.framework.tile.cache.model.TileEntity
import fr.pritadex.myairport.framework.tile.cache.model.TileSetEntity
import fr.pritadex.myairport.framework.tile.cache.model.TileSetGroupEntity

/**
 * Saves the tile set group to the cache under the given code.
 */
class TileSetGroupSaveLambda(
    private val repository: TileRepositoryImpl,
    private val code: String,
) : suspend (TileSetGroup) -> Unit {

    override suspend operator fun invoke(value: TileSetGroup) {
        // The cast throws ClassCastException if tileDataSource is another type. With the cast
        // repository as receiver, cacheTile can reach tileCacheDao.
        return with(repository.tileDataSource as TileSetGroupRepository) {
            cacheTile(value)
        }
    }

    private suspend fun TileSetGroupRepository.cacheTile(tileSetGroup: TileSetGroup) {
        // A null tileSets stays null rather than becoming an empty list. Likewise a set with null
        // tiles keeps null tiles, and empty lists map to empty lists.
        val tileSetsEntities = tileSetGroup.tileSets?.map { tileSet ->
            val tiles = tileSet.tiles?.map { tile ->
                TileEntity(
                    code = tile.code,
                    cultureCode = tile.cultureCode,
                    order = tile.order,
                    title = tile.title,
                    imageUrl = tile.imageUrl,
                    redirectionUrl = tile.redirectionUrl,
                    lastModified = tile.lastModified,
                    templateId = tile.templateId,
                    atLabel = tile.atLabel
                )
            }

            // Order values are copied as given and nothing is sorted here, so the entities keep
            // the model's list order.
            TileSetEntity(
                code = tileSet.code,
                cultureCode = tileSet.cultureCode,
                order = tileSet.order,
                title = tileSet.title,
                isExpandable = tileSet.isExpandable,
                isExpanded = tileSet.isExpanded,
                atLabel = tileSet.atLabel,
                tiles = tiles
            )
        }
        // The entity's code field comes from the group, while the write key is the separate code.
        // The two need not match: a group coded A can be stored under key B.
        val tileSetGroupEntity = TileSetGroupEntity(
            code = tileSetGroup.code,
            cultureCode = tileSetGroup.cultureCode,
            atLabel = tileSetGroup.atLabel,
            tileSets = tileSetsEntities
        )
        tileCacheDao.write(tileSetGroupEntity, code)
    }
}

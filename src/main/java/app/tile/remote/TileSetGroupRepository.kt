/*
 * Builds a TileSetGroup, with its nested TileSet and Tile lists, from one of two sources the
 * caller picks: a cached TileSetGroupEntity read by code from tileCacheDao, or a record fetched by
 * code through networkDao. Both branches walk the same three levels and keep list order. Only the
 * network branch checks required fields and fills defaults. Neither branch stores what it builds,
 * so a network load does not fill the cache, and clear only empties the cache.
 */
package app.tile.remote

import app.auth.DataSource
import app.datasource.TileDataSource
import app.cache.PrefixedBookCache
import fr.pritadex.myairport.core.domain.model.tile.Tile
import fr.pritadex.myairport.core.domain.model.tile.TileSet
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import fr.pritadex.myairport.framework.tile.cache.model.TileSetGroupEntity
import framework.tile.remote.TileSetGroupFetcher

class TileSetGroupRepository(val tileCacheDao: PrefixedBookCache, private val networkDao: TileSetGroupFetcher) : TileDataSource {

    /**
     * Delegates straight to the cache and does not touch the network source.
     */
    override suspend fun clear() = tileCacheDao.clear()

    /**
     * Returns null when the chosen source has no record for tileSetGroupCode; there is no fallback
     * from one source to the other.
     */
    override suspend fun loadTileSetGroup(dataSource: DataSource, tileSetGroupCode: String): TileSetGroup? {


        return when (dataSource) {
            DataSource.CACHE -> {

                // The result is cast to a nullable entity, so a missing key gives null, run below
                // is skipped and the method returns null.
                val tileSetGroupEntity = tileCacheDao.read<TileSetGroupEntity>(tileSetGroupCode) as TileSetGroupEntity?

                tileSetGroupEntity?.run {
                    val tileSetEntities = tileSets

                    // Entity fields are copied as they are, with no null checks; a null tileSets
                    // or tiles list stays null rather than becoming empty.
                    TileSetGroup(
                        code, cultureCode, atLabel,
                        tileSetEntities?.let {
                            ArrayList(it.map { e1 ->
                                TileSet(
                                    e1.code,
                                    e1.cultureCode,
                                    e1.order,
                                    e1.title,
                                    e1.isExpandable,
                                    e1.isExpanded,
                                    e1.atLabel,
                                    e1.tiles?.let { tileEntities ->
                                        ArrayList(tileEntities.map { e2 ->
                                            Tile(
                                                e2.code,
                                                e2.cultureCode,
                                                e2.order,
                                                e2.title,
                                                e2.imageUrl,
                                                e2.redirectionUrl,
                                                e2.lastModified,
                                                e2.templateId,
                                                e2.atLabel
                                            )
                                        })
                                    }
                                )
                            })
                        }
                    )
                }
            }
            DataSource.NETWORK -> {

                // A null result means nothing was fetched, and the method returns null.
                val tileSetGroupJson = networkDao.fetchTileSetGroup(tileSetGroupCode)

                tileSetGroupJson?.run {
                    // Code, cultureCode and order are required at each level and throw a plain
                    // Exception when null, so one bad tile aborts the whole group; title, atLabel
                    // and the URLs pass through as null.
                    TileSetGroup(
                        tileSetGroupJson.code ?: throw Exception("tileSetGroup code can not be null"),
                        tileSetGroupJson.cultureCode ?: throw Exception("tileSetGroup cultureCode can not be null"),
                        tileSetGroupJson.atLabel,
                        tileSetGroupJson.tileSets?.let {
                            // Missing flags become false: a null or false isExpandable gives
                            // false, and only true gives true.
                            ArrayList(it.map { e1 ->
                                TileSet(
                                    e1.code ?: throw Exception("tileSet code can not be null"),
                                    e1.cultureCode ?: throw Exception("tileSet cultureCode can not be null"),
                                    e1.order ?: throw Exception("tileSet order can not be null"),
                                    e1.title,
                                    e1.isExpandable==true,
                                    e1.isExpanded==true,
                                    e1.atLabel,
                                    e1.tiles?.let { tileJson2 ->
                                        ArrayList(tileJson2.map { tileJson ->
                                            Tile(
                                                tileJson.code ?: throw Exception("tile code code can not be null"),
                                                tileJson.cultureCode ?: throw Exception("tile cultureCode can not be null"),
                                                tileJson.order ?: throw Exception("tile order can not be null"),
                                                tileJson.title,
                                                tileJson.imageUrl,
                                                tileJson.redirectionUrl,
                                                tileJson.lastModified,
                                                tileJson.templateId,
                                                tileJson.atLabel
                                            )
                                        })
                                    }
                                )
                            })
                        }
                    )
                }
            }

        }

    }

}

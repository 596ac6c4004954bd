package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup

/** The CMS tile set groups, from the cache or the backend. */
interface TileDataSource {
    suspend fun loadTileSetGroup(dataSource: DataSource, tileSetGroupCode: String): TileSetGroup?

    suspend fun clear()
}

package app.repository

import app.auth.DataSource
import app.tile.remote.TileSetGroupRepository
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup

/**
 * Loads the tile set group for the given code from the data source.
 */
class TileSetFetchLambda(
    private val repository: TileRepositoryImpl,
    private val code: String,
) : suspend (DataSource) -> TileSetGroup? {

    /**
     * Throws ClassCastException unless tileDataSource is a TileSetGroupRepository; the result may
     * be null.
     */
    override suspend operator fun invoke(dataSource: DataSource) = with(repository.tileDataSource as TileSetGroupRepository) {
        loadTileSetGroup(dataSource, code)
    }
}

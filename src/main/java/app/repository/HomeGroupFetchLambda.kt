/*
 * Reads the home tiles group for the given DataSource from the repository's home tile data source,
 * which must be a HomeTilesGroupRepository or the cast throws.
 */
package app.repository

import app.auth.DataSource
import app.jalterel.remote.HomeTilesGroupRepository
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup

class HomeGroupFetchLambda(
    private val repository: HomeTileRepositoryImpl,
) : suspend (DataSource) -> HomeTilesGroup? {

    override suspend operator fun invoke(value: DataSource) = with(repository.homeTileDataSource as HomeTilesGroupRepository) {
        getHomeTilesGroup(value)
    }
}

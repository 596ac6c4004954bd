/*
 * Turns the category fetch into a flow through the repository's request executor.
 */
package app.shop.domain

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.SyroNorRepository
import app.repository.MapDataRequestHandler
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import kotlinx.coroutines.flow.Flow

/** The shop and restaurant categories with their universes, as [fetchPolicy] asks for them. */
class GetShopCategoriesUseCase(private val syroNorRepository: SyroNorRepository) {

    /**
     * Both readers call MapDataRequestHandler with the same repository and differ only in NETWORK
     * or CACHE. toFlow gets both of them along with fetchPolicy and the AUTHORIZED access level.
     */
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<List<PoiCategory>>> =
        syroNorRepository.dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            getNetwork = { MapDataRequestHandler(syroNorRepository)(DataSource.NETWORK) },
            getCache = { MapDataRequestHandler(syroNorRepository)(DataSource.CACHE) }
        )
}

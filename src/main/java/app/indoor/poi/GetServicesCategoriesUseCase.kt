package app.indoor.poi

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.SyroNorRepository
import app.repository.AuthorizedRefreshLambda
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import kotlinx.coroutines.flow.Flow

/** The services categories with their universes, as [fetchPolicy] asks for them. */
class GetServicesCategoriesUseCase(private val syroNorRepository: SyroNorRepository) {

    fun getCategories(fetchPolicy: FetchPolicy): Flow<Result2<List<PoiCategory>>> =
        syroNorRepository.dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            getNetwork = { syroNorRepository.syroNorDataSource.getServicesCategories(DataSource.NETWORK) },
            getCache = { syroNorRepository.syroNorDataSource.getServicesCategories(DataSource.CACHE) }
        )

    /** One place with its details, from the backend (PoiBookmarkRepository and the place detail screen). */
    suspend fun getPoi(poiId: Long): Result2<SyroNor> =
        kotlinx.coroutines.coroutineScope { AuthorizedRefreshLambda(syroNorRepository, poiId, true)(this) } as Result2<SyroNor>

    suspend operator fun invoke(poiId: Long): Result2<SyroNor> = getPoi(poiId)
}

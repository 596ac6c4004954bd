package app.indoor.poi

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.SyroNorRepository
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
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
}

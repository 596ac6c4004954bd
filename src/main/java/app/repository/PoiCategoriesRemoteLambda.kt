package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory

/** The services categories from the backend (AuthorizedPoiCategoriesFetch caches them). */
class PoiCategoriesRemoteLambda(
    private val repository: SyroNorRepository,
) : suspend () -> List<PoiCategory>? {
    override suspend fun invoke(): List<PoiCategory>? =
        repository.syroNorDataSource.getServicesCategories(DataSource.NETWORK)
}

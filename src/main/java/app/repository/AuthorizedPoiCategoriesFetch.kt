package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import app.syronor.repository.SyroNorRepositoryImpl
import app.mapper.toEntity
import kotlinx.coroutines.CoroutineScope

// Fetches the POI categories as an authorized request and stores the result in the cache.
class AuthorizedPoiCategoriesFetch(
    private val repository: SyroNorRepository,
    private val request: FetchPolicy
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Each category maps to one entity, so the saved list keeps the fetched order and size,
        // and an empty result is still saved as an empty list. The cast needs syroNorDataSource
        // to be an SyroNorRepositoryImpl.
        return repository.dataRequestExecutor.toFlow(
            request,
            AccessLevel.AUTHORIZED,
            PoiCategoriesRemoteLambda(repository),
            { poiCategories ->
                (repository.syroNorDataSource as SyroNorRepositoryImpl).servicesCategoryCacheDao.save(
                    poiCategories.map { poiCategory ->
                        poiCategory.toEntity()
                    })
            },
            null
        )
    }
}

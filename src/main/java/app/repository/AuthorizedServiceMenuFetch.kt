package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import app.mapper.toServiceMenuGroupEntity
import app.servicemenu.ServiceMenuRepository
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuEntity
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceSpecificUrlEntity
import kotlinx.coroutines.CoroutineScope

// Fetches the service menu as an authorized request and stores the result in the cache.
class AuthorizedServiceMenuFetch(private val repository: ServiceRepositoryImpl, private val request: FetchPolicy) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope parameter is unused; the result is whatever toFlow returns.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // The save step needs serviceDataSource to be a ServiceMenuRepository, or the cast throws.
        // Null groups or URL lists are saved as null fields, not as empty lists.
        return repository.dataRequestExecutor.toFlow(
            request, AccessLevel.AUTHORIZED,
            ServiceMenuRemoteLambda(repository), 
            { menu -> 
                (repository.serviceDataSource as ServiceMenuRepository).serviceMenuCacheDao.save(
                    ServiceMenuEntity(
                        menu.serviceMenuGroup?.map { g -> toServiceMenuGroupEntity(g) },
                        menu.serviceSpecificUrls?.map { u -> ServiceSpecificUrlEntity(u.key, u.url) }
                    )
                )
            }, null)
    }
}

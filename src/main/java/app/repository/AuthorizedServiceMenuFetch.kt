/*
 * Builds the service menu flow by giving toFlow a network reader and a cache reader, both through
 * RequestResultHandler, plus a save step that turns the fetched menu into a ServiceMenuEntity for
 * serviceMenuCacheDao. Which reader runs, and when the save happens, is left to toFlow under the
 * given FetchPolicy.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import app.mapper.DomainMapper.Companion.toServiceMenuGroupEntity
import app.servicemenu.ServiceMenuRepository
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuEntity
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceSpecificUrlEntity
import kotlinx.coroutines.flow.Flow
import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu

// Fetches the service menu as an authorized request and stores the result in the cache.
class AuthorizedServiceMenuFetch(private val repository: ServiceRepositoryImpl, private val request: FetchPolicy) {
    /**
     * The result is whatever toFlow returns.
     */
    operator fun invoke(): Flow<Result2<ServiceMenu>> {
        // Null menu groups or URLs stay null in the entity rather than becoming empty lists;
        // serviceDataSource must be a ServiceMenuRepository for the cast.
        return repository.dataRequestExecutor.toFlow(
            request, AccessLevel.AUTHORIZED,
            { RequestResultHandler(repository)(DataSource.NETWORK) },
            { menu -> 
                (repository.serviceDataSource as ServiceMenuRepository).serviceMenuCacheDao.save(
                    ServiceMenuEntity(
                        menu.serviceMenuGroup?.map { g -> toServiceMenuGroupEntity(g) },
                        menu.serviceSpecificUrls?.map { u -> ServiceSpecificUrlEntity(u.key, u.url) }
                    )
                )
            }, { RequestResultHandler(repository)(DataSource.CACHE) })
    }
}

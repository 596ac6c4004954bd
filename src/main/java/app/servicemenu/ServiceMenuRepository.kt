/*
 * Loads the service menu either from the SecureCacheEntry cache or from the network, converting
 * each source's own record shape into the same ServiceMenu domain model. Nothing here writes the
 * network result into the cache, and clearCache only empties it.
 */
package app.servicemenu

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.mapper.toServiceMenuGroup
import app.mapper.DomainMapper.Companion.toServiceMenuGroup
import app.menu.fetch.ServiceMenuFetcher
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu
import fr.pritadex.myairport.core.domain.model.service.ServiceSpecificUrl
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuEntity
import app.datasource.ServiceCacheSource

class ServiceMenuRepository(
    val serviceMenuCacheDao: SecureCacheEntry<ServiceMenuEntity>,
    private val networkDao: ServiceMenuFetcher
) : ServiceCacheSource {

    override suspend fun fetchServiceMenu(source: DataSource): ServiceMenu? {
        return when (source) {
            DataSource.CACHE -> {
                // An empty cache yields null rather than an empty menu.
                val entity: ServiceMenuEntity? = serviceMenuCacheDao.get()
                entity?.let {
                    // Null group or URL lists stay null in the result instead of becoming empty
                    // lists.
                    val serviceMenuGroup = it.serviceMenuGroup
                        ?.map { group ->
                            toServiceMenuGroup(group)
                        }
                    ServiceMenu(serviceMenuGroup, it.serviceSpecificUrls?.map { url ->
                        ServiceSpecificUrl(url.key, url.url)
                    })
                }
            }
            DataSource.NETWORK -> networkDao.fetchMenu()?.let {
                val serviceMenuGroup = it.pageTree
                    ?.map { group ->
                        toServiceMenuGroup(group)
                    }
                // Network links carry their address in value and cached ones in url, and both map
                // to the same key and address pair.
                ServiceMenu(serviceMenuGroup, it.othersURLs?.map { url ->
                    ServiceSpecificUrl(url.key, url.value)
                })
            }
        }
    }

    override suspend fun clearCache() = serviceMenuCacheDao.clear()
}

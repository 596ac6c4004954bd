/*
 * Empties the service menu cache through the owning repository's service data source; the cast
 * throws if that source is not a ServiceMenuRepository.
 */
package app.repository

import app.servicemenu.ServiceMenuRepository

internal class ClearCacheLambda8(private val owner: ServiceRepositoryImpl) {

    suspend operator fun invoke() {
        val cacheClearSource = owner.serviceDataSource
        val serviceMenuRepository = cacheClearSource as ServiceMenuRepository
        serviceMenuRepository.serviceMenuCacheDao.clear()
    }
}

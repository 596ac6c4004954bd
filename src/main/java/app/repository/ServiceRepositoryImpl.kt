package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.FetchPolicy
import app.datasource.ServiceCacheSource
import app.domain.ServiceRepository
import kotlinx.coroutines.flow.Flow
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu

/**
 * Both members are public because the fetch classes read them directly.
 */
class ServiceRepositoryImpl(
    val serviceDataSource: ServiceCacheSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : ServiceRepository {

    /** The menu is read at AUTHORIZED level; the backend's menu replaces the cached one. */
    override fun getServiceMenu(fetchPolicy: FetchPolicy): Flow<Result2<ServiceMenu>> =
        AuthorizedServiceMenuFetch(this, fetchPolicy)()

    /** Clears the cached services menu (after a language change), through [PrimaryDataRequestRunner]. */
    suspend fun warmupPriorityServices() = kotlinx.coroutines.coroutineScope { PrimaryDataRequestRunner(this@ServiceRepositoryImpl)(this) }
}

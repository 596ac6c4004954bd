package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.SyroNorDataSource
import app.domain.AirportRepository
import app.auth.Result2
import kotlinx.coroutines.coroutineScope

/**
 * Adds no members; it only holds the data source and coordinator.
 */
class SyroNorRepository(
    val syroNorDataSource: SyroNorDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : AirportRepository {

    /** Whether an indoor route joins the two places (check-in and boarding), from the backend. */
    suspend fun searchIndoorPois(sourceShopId: String, targetShopId: String) =
        coroutineScope { AuthorizedCallLambda(this@SyroNorRepository, sourceShopId, targetShopId)(this) } as Result2<Boolean>

    /** Reloads the shop categories from the backend (in the language now in use). */
    suspend fun refreshPoisIfNeeded() = MapDataRequestHandler(this)(app.auth.DataSource.NETWORK)

    /** Reloads the services categories from the backend (in the language now in use). */
    suspend fun refreshPoisOnLocationUpdate() = syroNorDataSource.getServicesCategories(app.auth.DataSource.NETWORK)
}

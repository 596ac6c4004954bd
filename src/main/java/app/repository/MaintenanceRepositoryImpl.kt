package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.Result2
import app.datasource.MaintenanceDataSource
import app.domain.MaintenanceRepository
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown
import kotlinx.coroutines.coroutineScope

/**
 * Fields are public because the lambdas read dataRequestExecutor directly.
 */
class MaintenanceRepositoryImpl(
    val maintenanceDataSource: MaintenanceDataSource,
    val dataRequestExecutor: AuthFlowCoordinator,
) : MaintenanceRepository {

    override suspend fun checkServerHealth(): Result2<Any?> = coroutineScope { AuthorizedSessionLambda(this@MaintenanceRepositoryImpl)(this) }

    override suspend fun isServerDown(): Result2<Boolean?> = SyncNoneLambda(this)()

    override suspend fun getServerDown(): Result2<ServerDown?> = RunUnauthenticatedRequest(this)()
}

package app.repository

import app.auth.AuthFlowCoordinator
import app.cache.MaintenanceDataSource

/**
 * Fields are public because the lambdas read dataRequestExecutor directly.
 */
class MaintenanceRepositoryImpl(
    val maintenanceDataSource: MaintenanceDataSource,
    val dataRequestExecutor: AuthFlowCoordinator,
) : MaintenanceRepository

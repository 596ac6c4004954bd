/*
 * Bundles the server-down source with the AuthFlowCoordinator that SyncNoneLambda runs its request
 * through.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.maintenance.ServerDownSource

class MaintenanceRepositoryImpl(
    val maintenanceDataSource: ServerDownSource,
    val dataRequestExecutor: AuthFlowCoordinator,
) : MaintenanceRepository

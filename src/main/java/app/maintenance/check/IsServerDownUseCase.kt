package app.maintenance.check

/**
 * Whether the maintenance screen must be shown instead of the app: the server's health check says it is down.
 */
class IsServerDownUseCase(private val checkServerHealthUseCase: CheckServerHealthUseCase) {

    suspend fun isMaintenanceRequired(): Boolean = checkServerHealthUseCase()
}

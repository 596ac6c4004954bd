/*
 * Fetches the server-down status from the maintenance data source through the owner's executor,
 * with no access level required.
 */
package app.repository

import app.auth.AccessLevel

class RunUnauthenticatedRequest(private val owner: MaintenanceRepositoryImpl) {
    suspend operator fun invoke() = owner.dataRequestExecutor.execute(AccessLevel.NONE,
            getNetwork = owner.maintenanceDataSource::fetchServerDown)
}

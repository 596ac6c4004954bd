/*
 * Asks the maintenance network DAO for a server health check and returns its result unchanged.
 */
package app.repository

import app.maintenance2.ServerDownChecker

class InvokeRemoteFetch(private val owner: MaintenanceRepositoryImpl) {
    suspend operator fun invoke() = (owner.maintenanceDataSource as ServerDownChecker).maintenanceNetworkDao.checkServerHealth()
}

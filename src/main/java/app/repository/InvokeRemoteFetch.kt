package app.repository


class InvokeRemoteFetch(private val owner: MaintenanceRepositoryImpl) {
    /**
     * Calls the network DAO directly, bypassing the request executor and its access level.
     */
    suspend operator fun invoke() = owner.maintenanceDataSource.checkServerHealth()
}

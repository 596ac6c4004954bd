package app.datasource

import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

/** The backend's health check and the maintenance texts and flag of the remote config. */
interface MaintenanceDataSource {
    suspend fun checkServerHealth(): Any?
    suspend fun fetchServerDown(): ServerDown?
    suspend fun fetchServerDownText(): Boolean?
}

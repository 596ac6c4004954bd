package app.domain

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

/** Whether the backend answers, and the maintenance screen's content. */
interface MaintenanceRepository {
    suspend fun checkServerHealth(): Result2<Any?>
    suspend fun isServerDown(): Result2<Boolean?>
    suspend fun getServerDown(): Result2<ServerDown?>
}

package app.maintenance.check

import app.auth.AccessLevel
import app.auth.Result2
import app.repository.MaintenanceRepository
import app.repository.MaintenanceRepositoryImpl
import app.repository.RunUnauthenticatedRequest
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

/**
 * What the maintenance screen shows: its title, its description and whether the app stays closed.
 */
class GetServerDownUseCase(private val maintenanceRepository: MaintenanceRepository) {

    suspend operator fun invoke(): Result2<ServerDown> {
        val repository = maintenanceRepository as MaintenanceRepositoryImpl
        return RunUnauthenticatedRequest(repository)()
    }
}

/*
 * Holds one MaintenanceRepository, which CheckServerHealthUseCase reads for its health check.
 */
package app.maintenance.check

import app.repository.MaintenanceRepository

class MaintenanceRepositoryHolder(val maintenanceRepository: MaintenanceRepository) {
}

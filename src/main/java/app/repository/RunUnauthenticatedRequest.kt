package app.repository

import app.auth.AccessLevel
import app.maintenance2.ServerDownChecker

class RunUnauthenticatedRequest(private val owner: UserRepositoryImpl) {
    /**
     * The server-down check goes through the executor with AccessLevel.NONE.
     */
    suspend operator fun invoke() = owner.dataRequestExecutor.execute(AccessLevel.NONE,
            (owner.maintenanceDataSource as ServerDownChecker)::fetchServerDown)
}

/*
 * Returns true only when the health check on the held repository fails for a reason other than an
 * unreachable network and the follow-up call on maintenanceRepository succeeds with true. Every
 * other outcome gives false. Both calls run on Dispatchers.IO.
 */
package app.maintenance.check

import app.auth.ErrorSignal
import app.auth.Success
import app.repository.MaintenanceRepository
import app.repository.AuthorizedSessionLambda
import app.repository.SyncNoneLambda
import app.repository.MaintenanceRepositoryImpl
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckServerHealthUseCase(
    private val getServerHealthUseCase: MaintenanceRepositoryHolder,
    private val maintenanceRepository: MaintenanceRepository
) {
    suspend operator fun invoke(): Boolean {
        // Throws ClassCastException if the held repository is not a MaintenanceRepositoryImpl.
        val repositoryImpl = getServerHealthUseCase.maintenanceRepository as MaintenanceRepositoryImpl
        // The lambda is called with the IO coroutine scope.
        val result = withContext(Dispatchers.IO) { AuthorizedSessionLambda(repositoryImpl)(this) }
        // Only a failing health check leads to the maintenance check
        if (result !is ErrorSignal) {
            return false
        }
        // An unreachable network ends with false and skips the second call.
        if ((result.error as? NetworkException)?.type == NetworkRequestExceptionType.NETWORK_NOT_REACHABLE) {
            return false
        }

        val remoteResult = withContext(Dispatchers.IO) {
            // This cast also throws ClassCastException if maintenanceRepository is not a
            // MaintenanceRepositoryImpl.
            SyncNoneLambda(maintenanceRepository as MaintenanceRepositoryImpl)()
        }
        return if (remoteResult is Success<*>) {
            // The success data is cast to Boolean, and any other type throws.
            remoteResult.data as Boolean
        } else {
            false
        }
    }
}

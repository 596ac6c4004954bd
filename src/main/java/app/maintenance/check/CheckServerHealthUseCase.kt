package app.maintenance.check

import app.auth.ErrorSignal
import app.auth.Success
import app.coroutines.Dispatchers2
import app.domain.UserRepository
import app.mapper.DomainMapper
import app.repository.AuthorizedSessionLambda
import app.repository.SyncNoneLambda
import app.repository.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType

/**
 * Returns true only when the health request fails for a reason other than an unreachable network
 * and the follow-up request succeeds with true.
 */
class CheckServerHealthUseCase(
    private val getServerHealthUseCase: MaintenanceRepositoryHolder,
    private val maintenanceRepository: UserRepository
) {
    suspend operator fun invoke(): Boolean {
        // Throws ClassCastException if the held repository is not a UserRepositoryImpl.
        val repositoryImpl = getServerHealthUseCase.maintenanceRepository as UserRepositoryImpl
        val result = DomainMapper.withCoroutineContext(Dispatchers2.io, AuthorizedSessionLambda(repositoryImpl, null))
        // Only a failing health check leads to the maintenance check
        if (result !is ErrorSignal) {
            return false
        }
        // With no network, the maintenance request is skipped and false is returned.
        if ((result.error as? NetworkException)?.type == NetworkRequestExceptionType.NETWORK_NOT_REACHABLE) {
            return false
        }

        val remoteResult = DomainMapper.withCoroutineContext(
            Dispatchers2.io,
            SyncNoneLambda(maintenanceRepository as UserRepositoryImpl, null)
        )
        return if (remoteResult is Success) {
            // Assumes the success value is a Boolean; any other type throws here.
            remoteResult.value as Boolean
        } else {
            false
        }
    }
}

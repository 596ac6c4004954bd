package app.repository

import app.auth.AccessLevel
import app.auth.DataSource

class NetworkAuthenticatedRequestLambda(
    val repository: UserRepository,
) : suspend (I9.D_2) -> Any? {
    override suspend fun invoke(scope: I9.D_2): Any? {
        // Reads from DataSource.NETWORK only; failures go to FormErrorHandlerLambda, and the
        // finish step does nothing.
        return repository.dataRequestExecutor.executeFromSource(
            dataSource = DataSource.NETWORK,
            accessLevel = AccessLevel.AUTHENTICATED,
            fetchRemote = ProcessRequestLambda(repository),
            storeCache = SyncStepLambda(repository, 2),
            onError = FormErrorHandlerLambda(),
            onFinish = UnitSuspendLambda(),
        )
    }
}

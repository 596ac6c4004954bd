/*
 * Makes an authenticated request from the network source: ProcessRequestLambda fetches,
 * SyncStepLambda stores the result, FormErrorHandlerLambda handles errors, and UnitSuspendLambda
 * is the finish step.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

class NetworkAuthenticatedRequestLambda(
    val repository: UserRepository,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.executeFromSource(
            dataSource = DataSource.NETWORK,
            accessLevel = AccessLevel.AUTHENTICATED,
            fetchRemote = ProcessRequestLambda(repository)::invoke,
            storeCache = SyncStepLambda(repository, 2),
            onError = FormErrorHandlerLambda()::invoke,
            onFinish = UnitSuspendLambda(),
        )
    }
}

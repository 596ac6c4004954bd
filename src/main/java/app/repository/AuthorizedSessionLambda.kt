/*
 * Reads data through the repository's coordinator at AUTHORIZED level, taking it from the network
 * via InvokeRemoteFetch; the scope argument is not used.
 */
package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedSessionLambda(
    private val repository: MaintenanceRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.execute(
            AccessLevel.AUTHORIZED,
            getNetwork = InvokeRemoteFetch(repository)::invoke
        )

}

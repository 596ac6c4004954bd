/*
 * Runs SyncBookingsAction through the coordinator's runAuthFlow and returns its result untyped.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class SyncBookingsLambda(
    private val repository: UserRepositoryImpl
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        return repository.dataRequestExecutor.runAuthFlow(
            execute = SyncBookingsAction(repository)
        )
    }
}

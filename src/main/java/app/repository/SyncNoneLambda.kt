/*
 * Executes a request that needs no access level, with SessionRefreshLambda's invoke supplying the
 * network call.
 */
package app.repository

import app.auth.AccessLevel

class SyncNoneLambda(private val repository: MaintenanceRepositoryImpl) {
    suspend operator fun invoke() =
        repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.NONE,
            getNetwork = SessionRefreshLambda(repository)::invoke,
        )
}

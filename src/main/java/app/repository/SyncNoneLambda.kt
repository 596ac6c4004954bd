package app.repository

import app.auth.AccessLevel

class SyncNoneLambda(private val repository: MaintenanceRepositoryImpl) : DataRequestLambda {
    /**
     * Runs at AccessLevel.NONE; SessionRefreshLambda, as the post-update step, is the only handler
     * given.
     */
    override suspend fun invoke() =
        repository.dataRequestExecutor.executeAuthorized(
            minimumAccessLevel = AccessLevel.NONE,
            requestHandler = null,
            postUpdateHandler = SessionRefreshLambda(repository),
            networkHandler = null,
            networkErrorHandler = null,
        )
}

package app.repository

import app.auth.AccessLevel

class UpdateAuthenticatedLambda(
    private val repository: UserRepository
) : DataRequestLambda {
    /**
     * Needs AUTHENTICATED access; UserRefreshLambda is the post-update step, with no request or
     * network handler.
     */
    override suspend fun invoke() =
        repository.dataRequestExecutor.executeAuthorized(
            minimumAccessLevel = AccessLevel.AUTHENTICATED,
            requestHandler = null,
            postUpdateHandler = UserRefreshLambda(repository),
            networkHandler = null,
            networkErrorHandler = null
        )
}

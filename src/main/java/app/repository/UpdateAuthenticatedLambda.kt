package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class UpdateAuthenticatedLambda(
    private val repository: UserRepository
) : suspend (CoroutineScope) -> Any? {
    /**
     * Needs AUTHENTICATED access; the answer is UserRefreshLambda's, read from the backend.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            getNetwork = { UserRefreshLambda(repository)() }
        )
}

package app.repository

import kotlinx.coroutines.CoroutineScope

class TileSetRefreshLambda(
    private val scope: UserRepository,
    private val code: String,
) : suspend (CoroutineScope) -> Unit? {
    /**
     * Runs RemoveKeyValueAction for this code; unlike UnauthorizedRequestLambda, no access level
     * is passed.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(scope) {
        dataRequestExecutor.executeAuthorized(
            onFetching = RemoveKeyValueAction(scope, code),
        )
    }
}

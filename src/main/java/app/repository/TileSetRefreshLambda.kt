package app.repository

import app.auth.Result2
import kotlinx.coroutines.CoroutineScope

class TileSetRefreshLambda(
    private val scope: UserRepository,
    private val code: String,
) : suspend (CoroutineScope) -> Result2<Unit> {
    /**
     * The user repository's executor runs an authorized request. Its success step is
     * RemoveKeyValueAction for this code, so the entry is removed only after success.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(scope) {
        dataRequestExecutor.executeAuthorized(
            onSuccess = RemoveKeyValueAction(scope, code)::invoke,
        )
    }
}

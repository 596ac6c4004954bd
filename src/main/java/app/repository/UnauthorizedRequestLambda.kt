package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class UnauthorizedRequestLambda(
    private val owner: InfoRepositoryImpl
) : suspend (CoroutineScope) -> AppUpdateRequirement? {

    /**
     * AccessLevel.NONE lets the update requirement be read without authorization;
     * ClearCacheLambda2 does the read.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(owner.dataRequestExecutor) {
        executeAuthorized(
            authorizedRequired = AccessLevel.NONE,
            onFetching = ClearCacheLambda2(owner)
        )
    }
}

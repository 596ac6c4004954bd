package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class AuthenticatedFetchAction(
    private val rptnRepository: UserRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Int?> {
        // Uses AUTHENTICATED rather than AUTHORIZED level, then reads the points conversion status
        // through RptnFetchAction.
        return rptnRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHENTICATED,
            onSuccess = RptnFetchAction(rptnRepository),
        )
    }
}

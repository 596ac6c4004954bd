package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class AuthorizedFetchAction(
    private val authorizedRepository: AuthorizedRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<GetSkyViewVersionQuery.Data> {
        // The sky view version is loaded through the executor at AUTHORIZED access level, via
        // SkyViewVersionLoadLambda.
        return authorizedRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            onSuccess = SkyViewVersionLoadLambda(authorizedRepository),
        )
    }
}

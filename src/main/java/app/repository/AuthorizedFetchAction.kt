/*
 * Requests a SkyViewVersion through the repository's dataRequestExecutor at AUTHORIZED level. It
 * passes a SkyViewVersionLoadLambda built on the same repository as onSuccess and returns the
 * executor's Result2 unchanged.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import kotlinx.coroutines.CoroutineScope

class AuthorizedFetchAction(
    private val authorizedRepository: AuthorizedRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<SkyViewVersion> {
        return authorizedRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            onSuccess = SkyViewVersionLoadLambda(authorizedRepository),
        )
    }
}

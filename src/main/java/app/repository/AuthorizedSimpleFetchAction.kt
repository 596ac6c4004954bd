/*
 * Requests a SkyViewVersion at AUTHORIZED level, like the SkyViewVersionLoadLambda path, but with
 * a SimpleFetchAction as onSuccess. That action takes the version from the repository's cache
 * directory source.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import kotlinx.coroutines.CoroutineScope

class AuthorizedSimpleFetchAction(
    private val authorizedRepository: AuthorizedRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<SkyViewVersion> {
        return authorizedRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            onSuccess = SimpleFetchAction(authorizedRepository),
        )
    }
}

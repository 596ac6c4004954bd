/*
 * Runs the profile update at AUTHENTICATED level, passing UserInfoUpdateLambda as the onSuccess
 * step of executeAuthorized; the scope argument is not used.
 */
package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo
import kotlinx.coroutines.CoroutineScope

internal class UserUpdateAuthenticatedLambda(
    private val repository: UserRepository,
    private val info: UserUpdateInfo,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.executeAuthorized(
            AccessLevel.AUTHENTICATED,
            onSuccess = UserInfoUpdateLambda(repository, info)
        )
}

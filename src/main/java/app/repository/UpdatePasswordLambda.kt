/*
 * Runs an authorized request that needs at least AUTHENTICATED access and sets no request, network
 * or error handler; its only step is a post-update handler that carries the new password.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword

class UpdatePasswordLambda(
    private val repository: UserRepository,
    private val password: UserUpdatePassword,
) : DataProviderLambda<Result2<Unit>> {
    override suspend fun invoke() =
        repository.dataRequestExecutor.executeAuthorized(
            minimumAccessLevel = AccessLevel.AUTHENTICATED,
            requestHandler = null,
            postUpdateHandler = UserPasswordUpdateLambda(
                repository,
                password
            )::invoke,
            networkHandler = null,
            networkErrorHandler = null,
        )
}

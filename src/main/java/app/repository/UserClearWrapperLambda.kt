/*
 * Runs the points-cache clear as the onSuccess step of executeAuthorized, at that call's default
 * access level.
 */
package app.repository

import app.repository.UserRepository as UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope

internal class UserClearWrapperLambda(
    private val repository: UserRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.executeAuthorized(
            onSuccess = UserClearLambda(repository)::invoke
        )
}

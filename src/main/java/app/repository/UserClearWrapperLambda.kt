package app.repository

import kotlinx.coroutines.CoroutineScope

internal class UserClearWrapperLambda(
    private val repository: UserRepositoryImpl,
) {
    /**
     * Clears the points cache through executeWithAccess at its default access level.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.executeWithAccess(
            action = UserClearLambda(repository)
        )
}

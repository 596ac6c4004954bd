package app.repository

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

/** Keeps the given user as the cached user, then reloads the logged user's details from the backend. */
internal class AuthenticatedUserTransaction(
    private val repository: UserRepository,
    private val user: User
) : suspend (CoroutineScope) -> Result2<User> {
    override suspend fun invoke(scope: CoroutineScope): Result2<User> {
        repository.saveUser(user)
        return repository.getUserInfo()
    }
}

package app.repository

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

/** Keeps the given user as the cached user. */
internal class UserInteractor(
    private val repository: UserRepository,
    private val user: User
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.saveUser(user)
}

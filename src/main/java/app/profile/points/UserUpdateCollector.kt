/*
 * Collector for User updates: each invocation wraps the User in a PostUserTask and runs it through
 * DomainMapper.withCoroutineContext on Dispatchers.Main, so the LiveData is written on the main
 * dispatcher.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers

class UserUpdateCollector(
    private val viewModel: PointsViewModel
) : suspend (User) -> Unit {
    override suspend fun invoke(user: User) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Main,
            block = PostUserTask(
                viewModel = viewModel,
                user = user
            )
        )
    }
}

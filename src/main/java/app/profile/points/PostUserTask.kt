/*
 * Assigns the received User to errorLiveData; UserUpdateCollector runs this direct value write on
 * Dispatchers.Main.
 */
package app.profile.points

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class PostUserTask(
    private val viewModel: PointsViewModel,
    private val user: User
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errorLiveData.value = user
    }
}

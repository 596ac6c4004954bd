/*
 * Publishes a user on the Main dispatcher, then reloads the home tiles for that user. The user
 * state is therefore set before the tile load starts.
 */
package app.flow2

import androidx.activity.ComponentActivity
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserSyncer(
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
) : suspend (User) -> Unit {

  override suspend fun invoke(user: User) {
    withContext(Dispatchers.Main, UserPublisher(viewModel, user))
    viewModel.loadHomeTiles(activity, user)
  }
}

/*
 * Stores the given user in the view model's user state, ignoring the scope. UserSyncer runs it on
 * Main.
 */
package app.flow2

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class UserPublisher(
  private val viewModel: HomeDashboardViewModel,
  private val user: User,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.userState.value.value = user
  }
}

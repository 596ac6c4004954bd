/*
 * Ignores its result argument. It nulls the user state on Main first, then reloads the home tiles
 * with no user.
 */
package app.flow2

import androidx.activity.ComponentActivity
import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserClearer(
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
) : suspend (Result2<*>) -> Unit {

  override suspend fun invoke(result: Result2<*>) {
    withContext(Dispatchers.Main, NullUserPublisher(viewModel))
    viewModel.loadHomeTiles(activity, null)
  }
}

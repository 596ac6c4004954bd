package app.flow2

import androidx.activity.p_2
import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserClearer(
  private val viewModel: HomeDashboardViewModel,
  private val activity: p_2,
) : suspend (Result2) -> Unit {

  /**
   * Any result, whatever its value, clears the user and then reloads the tiles without one.
   */
  override suspend fun invoke(result: Result2) {
    withContext(Dispatchers.Main, NullUserPublisher(viewModel))
    viewModel.loadHomeTiles(activity, null)
  }
}

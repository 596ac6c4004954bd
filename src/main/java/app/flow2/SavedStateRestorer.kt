/*
 * Picks one restoration path in a fixed order: a non-null parcelable wins, then pendingKey, then
 * pendingValue. With none of them set, it falls back to ExtimeRedirectionRoute.
 */
package app.flow2

import android.os.Parcelable
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class SavedStateRestorer(
  private val parcelable: Parcelable?,
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
  private val pendingKey: String?,
  private val pendingValue: String?,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (parcelable != null) {
      // Only this branch and the pending-key branch switch to the Main dispatcher.
      withContext(Dispatchers.Main, ParcelableAnswerLambda(activity, parcelable))
    } else if (pendingKey != null) {
      withContext(Dispatchers.Main, DefaultRoute(viewModel, activity, pendingKey))
    } else if (pendingValue != null) {
      // Runs on the caller's dispatcher, with no switch to Main.
      viewModel.handleRoadmapCreation(activity, pendingValue)
    } else {
      coroutineScope(ExtimeRedirectionRoute(viewModel, activity))
    }
  }
}

/*
 * Builds a SavedStateRestorer from the same five values and runs it on the IO dispatcher,
 * suspending until the restorer returns.
 */
package app.flow2

import android.os.Parcelable
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavedStateLauncher(
  private val parcelable: Parcelable?,
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
  private val pendingKey: String?,
  private val pendingValue: String?,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val restorer =
      SavedStateRestorer(
        parcelable = parcelable,
        viewModel = viewModel,
        activity = activity,
        pendingKey = pendingKey,
        pendingValue = pendingValue,
      )
    // The restorer moves only its parcelable and pending-key branches to Main, so the other
    // branches stay on IO.
    withContext(Dispatchers.IO, restorer)
  }
}

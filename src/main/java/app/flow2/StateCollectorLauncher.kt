/*
 * Runs StateCollector on the Default dispatcher, so the logged-out collection runs off the main
 * thread. This call suspends for as long as that collection runs.
 */
package app.flow2

import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateCollectorLauncher(
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    withContext(Dispatchers.Default, StateCollector(viewModel, activity))
  }
}

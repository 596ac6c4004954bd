package app.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateCollectorLauncher(
  private val viewModel: HomeDashboardViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Never returns normally, because StateCollector ends only by throwing or cancellation.
    withContext(Dispatchers.Default, StateCollector(viewModel))
  }
}

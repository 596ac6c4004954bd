/*
 * Puts a new LoadingEvent into the view model's roadmap state each time it is invoked.
 */
package app.flow2

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope

class ResetEventEmitter(
  private val viewModel: HomeDashboardViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.roadmapState.value.value = LoadingEvent()
  }
}

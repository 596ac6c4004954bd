/*
 * Replaces the roadmap display state with a ClearErrorEvent that carries null.
 */
package app.roadmap.viewmodel

import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.postNullDataEventLambda(viewModel: RoadmapViewModel) {
    viewModel.roadmapLiveData.value = ClearErrorEvent(null)
}

/*
 * Shows an empty loading state when nothing is published yet, asks the refresh use case to load,
 * then hands the flow's first result to CollectStateCoroutine.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun RoadmapInitCoroutine(viewModel: RoadmapViewModel2) {
    // Only a null value triggers this, so roadmaps already published stay visible during a reload.
    if (viewModel.isLoading.value == null) {
        withContext(Dispatchers.Main) { EmitEmptyStateCoroutine(viewModel) }
    }
    viewModel.refreshRoadmapsUseCase.loadRoadmaps()
    viewModel.getRoadmapsFlowUseCase.getRoadmapFlow().first().let { result ->
        CollectStateCoroutine(viewModel, result)
    }
}

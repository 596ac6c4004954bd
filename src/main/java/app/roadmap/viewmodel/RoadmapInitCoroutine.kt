package app.roadmap.viewmodel

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoadmapInitCoroutine(viewModel: RoadmapViewModel2) {
    // The LoadingEvent is emitted only while isLoading has no value yet, on Main since it sets
    // LiveData.
    if (viewModel.isLoading.value == null) {
        withContext(Dispatchers.Main) { EmitEmptyStateCoroutine(viewModel) }
    }
    DomainMapper.handleResult(viewModel.refreshRoadmapsUseCase.loadRoadmaps()) { result ->
        CollectStateCoroutine(viewModel, result)
    }
}

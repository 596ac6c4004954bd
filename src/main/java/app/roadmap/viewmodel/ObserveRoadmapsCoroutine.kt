package app.roadmap.viewmodel

/**
 * Results reach processResult one at a time, in emission order.
 */
suspend fun ObserveRoadmapsCoroutine(viewModel: RoadmapViewModel2) {
    // The flow never completes, so this collects for the lifetime of the caller
    viewModel.getRoadmapsFlowUseCase.getRoadmapFlow().collect { result ->
        viewModel.processResult(result)
    }
}

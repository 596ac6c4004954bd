package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the flight notifications flag on the IO dispatcher, so callers may invoke this from the main thread.
 */
suspend fun ReloadRoadmapsCoroutine(viewModel: RoadmapViewModel2) {
    withContext(Dispatchers.IO) {
        val activated = viewModel.areFlightNotificationsActivatedUseCase.isFlightNotificationsActivated() == true
        withContext(Dispatchers.Main) { SetLoadingStateCoroutine(viewModel, activated) }
    }
}

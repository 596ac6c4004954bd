package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs ContentRoute on the IO dispatcher, so callers may invoke this from the main thread.
 */
suspend fun ReloadRoadmapsCoroutine(viewModel: RoadmapViewModel2) {
    withContext(Dispatchers.IO) { ContentRoute(viewModel) }
}

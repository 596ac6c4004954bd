/*
 * Moves LoadRoadmapsCoroutine onto the IO dispatcher, so its use case call runs off the main
 * thread.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadRoadmapsLauncherCoroutine(viewModel: RoadmapViewModel2, forceRefresh: Boolean) {
    withContext(Dispatchers.IO) { LoadRoadmapsCoroutine(viewModel, forceRefresh) }
}

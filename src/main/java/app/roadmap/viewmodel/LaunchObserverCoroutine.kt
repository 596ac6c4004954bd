/*
 * Runs StartObservingCoroutine on the IO dispatcher and suspends until every child coroutine
 * launched there completes.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LaunchObserverCoroutine(viewModel: RoadmapViewModel2) {
    withContext(Dispatchers.IO) { StartObservingCoroutine(viewModel) }
}

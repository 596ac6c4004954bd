/*
 * Starts collecting roadmap results in a new child coroutine, then calls refresh without waiting
 * for collection.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.StartObservingCoroutine(viewModel: RoadmapViewModel2) {
    launch { ObserveRoadmapsCoroutine(viewModel) }
    viewModel.refresh()
}

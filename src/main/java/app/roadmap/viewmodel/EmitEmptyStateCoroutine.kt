/*
 * Sets roadmaps to a new LoadingEvent, replacing whatever value it held.
 */
package app.roadmap.viewmodel

import displaymode.LoadingEvent

fun EmitEmptyStateCoroutine(viewModel: RoadmapViewModel2) {
    viewModel.roadmaps.value = LoadingEvent()
}

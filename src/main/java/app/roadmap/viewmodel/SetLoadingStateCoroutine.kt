/*
 * Writes the loading flag into errorMessage; LoadRoadmapsCoroutine and ReloadRoadmapsCoroutine
 * call it on the main dispatcher.
 */
package app.roadmap.viewmodel

fun SetLoadingStateCoroutine(viewModel: RoadmapViewModel2, loading: Boolean) {
    viewModel.errorMessage.value = loading
}

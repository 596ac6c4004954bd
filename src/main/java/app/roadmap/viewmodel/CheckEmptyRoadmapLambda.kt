/*
 * Posts a BannerInitEvent when tilesLiveData holds no value, leaving an already shown
 * ClearErrorEvent in place.
 */
package app.roadmap.viewmodel

import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.checkEmptyRoadmapLambda(viewModel: RoadmapViewModel) {
    if (viewModel.tilesLiveData.value == null
        && viewModel.roadmapLiveData.value !is ClearErrorEvent
    ) {
        viewModel.roadmapLiveData.value = BannerInitEvent()
    }
}

package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.indoor.poi.GetNearestTerminalUseCase
import app.syronor.bookmarks.model.PoiFilterState2
import app.syronor.bookmarks.model.PoiItem
import app.syronor.bookmarks.model.PoiUiState

/**
 * ViewModel driving the roadmap POI screen. Holds the roadmap request
 * state, its events and the paged results list.
 */
class RoadmapPoiViewModel(
    val getPoisForRoadmapUseCase: GetNearestTerminalUseCase
) : ViewModel() {
    private val roadmapState: MutableLiveData<PoiFilterState2> by lazy { MutableLiveData<PoiFilterState2>() }
    private val roadmapEvents: MutableLiveData<Event> by lazy { MutableLiveData<Event>() }
    private val roadmapPois: MutableLiveData<PoiUiState> by lazy { MutableLiveData<PoiUiState>() }
    val roadmapResults : MutableLiveData<List<PoiItem>> by lazy { MutableLiveData<List<PoiItem>>() }
    /**
     * Next page to request, starting at 1; RoadmapPageHandler increments it after each non-empty
     * page.
     */
    var pageIndex = 1
    /**
     * True while a page fetch is in flight; set by RoadmapRefreshAction and cleared by
     * RoadmapPageHandler.
     */
    var isLoadingPage : Boolean = false

    fun getRoadmapState(): MutableLiveData<PoiFilterState2> {
        return roadmapState
    }
    fun getRoadmapEvents(): MutableLiveData<Event>{
        return roadmapEvents
    }
}

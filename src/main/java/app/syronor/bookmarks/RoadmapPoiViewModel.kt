package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import app.mapper.DomainMapper.Companion.getBooleanOrNull
import app.startup2.ErrorHandler
import displaymode.DisplayMode as Event
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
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
    @get:JvmName("roadmapStateLiveData")
    val roadmapState: MutableLiveData<PoiFilterState2> by lazy { MutableLiveData<PoiFilterState2>() }
    @get:JvmName("roadmapEventsLiveData")
    val roadmapEvents: MutableLiveData<Event> by lazy { MutableLiveData<Event>() }
    /** The title's string resource, from the request's categories (ResolveTitleLambda). */
    val roadmapPois: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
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
    /** Where a refresh's errors go (ErrorHandler): the screen's events. */
    fun errorLiveData(): MutableLiveData<Event> = roadmapEvents

    /** Publishes the title, then loads the first page of places for the request in [roadmapState]. */
    suspend fun roadmapStartAction() = coroutineScope { RoadmapStartAction(this@RoadmapPoiViewModel)(this) }

    /** The error view's retry: the same page again. */
    fun retrySearch() {
        viewModelScope.launch(ErrorHandler(roadmapEvents)) { RoadmapRefreshAction(this@RoadmapPoiViewModel)(this) }
    }

    /**
     * The filter sheet's result (key_poi_filter): either flag is null when absent from the bundle, and null is stored
     * as is in the new request; the results screen's observer of [roadmapState] (RoadmapObserver) restarts paging at 1
     * and reloads.
     */
    fun onPoiFilterStateUpdated(bundle: Bundle) {
        val isPublic = getBooleanOrNull("poi_is_public", bundle)
        val isLoyalty = getBooleanOrNull("poi_is_loyalty", bundle)
        roadmapState.value?.let { s -> roadmapState.setValue(s.copy(isPublic = isPublic, isLoyalty = isLoyalty)) }
    }

    /** The screen's display events, where a failed load shows its error. */
    fun uiState(): MutableLiveData<Event> = roadmapEvents

    /** Loads the page at [pageIndex] of places for the request in [roadmapState]. */
    suspend fun loadResults() = coroutineScope { RoadmapRefreshAction(this@RoadmapPoiViewModel)(this) }
}

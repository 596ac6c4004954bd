package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.Result2
import core.livedata.Event
import displaymode.DisplayMode
import app.syronor.bookmarks.model.PoiFilterState
import app.syronor.bookmarks.model.PoiItem
import app.syronor.bookmarks.model.HeaderItem
import app.startup2.ErrorHandler
import app.syronor.bookmarks.model.PoiUiState
import poi.PoiUniverseItemModel
import app.profile.IsUserValidUseCase
import app.indoor.poi.GetNearestTerminalUseCase
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared ViewModel base for POI lists. Manages POI list state and
 * filter state ([PoiFilterState]), and leaves result handling and
 * fetching to subclasses ([handleResult], [reload]).
 */
abstract class PoiListViewModel(
    val isUserConnectedUseCase: IsUserValidUseCase,
    val searchPoisUseCase: GetNearestTerminalUseCase
) : ViewModel() {

    val loadingState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val poisState: MutableLiveData<List<PoiItem>> by lazy { MutableLiveData<List<PoiItem>>() }
    val filterState: MutableLiveData<PoiFilterState> by lazy { MutableLiveData<PoiFilterState>() }
    val eventState: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    val connectedState: MutableLiveData<DisplayMode> by lazy { MutableLiveData<DisplayMode>() }
    val errorState: MutableLiveData<List<PoiItem>> by lazy { MutableLiveData<List<PoiItem>>() }
    var isRefreshing = false
    @get:JvmName("getPoiItems") @set:JvmName("setPoiItems")
    var pois = mutableListOf<PoiItem>()
    var pageIndex = 1

    @JvmName("filterStateLiveData")
    fun getFilterState(): MutableLiveData<PoiFilterState> = filterState
    @JvmName("connectedStateLiveData")
    fun getConnectedState(): MutableLiveData<DisplayMode> = connectedState

    /**
     * Setting a query clears the universe; other fields carry over, with booleans defaulting to
     * false when no state exists yet.
     */
    fun setQuery(query: String) {
        val currentState = getFilterState().value
        val updatedState = PoiFilterState(
            terminal = currentState?.terminal,
            query = query,
            universe = null,
            isPublic = currentState?.isPublic,
            isLoyalty = currentState?.isLoyalty ?: false,
            isPersistent = currentState?.isPersistent ?: false
        )
        updateFilterState(updatedState)
    }

    fun setTerminal(model: ShoppingTerminalModel?) {
        val currentState = getFilterState().value
        val updatedState = PoiFilterState(
            terminal = model,
            query = currentState?.query,
            universe = currentState?.universe,
            isPublic = currentState?.isPublic,
            isLoyalty = currentState?.isLoyalty ?: false,
            isPersistent = currentState?.isPersistent ?: false
        )
        updateFilterState(updatedState)
    }

    /**
     * Choosing a universe clears the query and replaces isFavorite with isFav.
     */
    fun setUniverse(universe: PoiUniverseItemModel, isFav: Boolean) {
        val currentState = getFilterState().value
        val updatedState = PoiFilterState(
            terminal = currentState?.terminal,
            query = null,
            universe = universe,
            isPublic = currentState?.isPublic,
            isLoyalty = currentState?.isLoyalty ?: false,
            isPersistent = isFav
        )
        updateFilterState(updatedState)
    }

    /**
     * Assigns directly instead of going through updateFilterState, so observers are notified even
     * when the filter was already reset.
     */
    fun resetFilter() {
        getFilterState().value = PoiFilterState(null, null, null, null, false, false)

    }

    /** Starts the list again from its first page; subclasses then publish or load it. */
    open fun reload() {
        pageIndex = 1
    }

    /** Loads the categories and their universes again (the error view's retry). */
    fun fetch(force: Boolean) {
        if (force) {
            pois = mutableListOf()
        }
        viewModelScope.launch(Dispatchers.Default) {
            fetchPois()
        }
    }

    /** Each answer of [loadPois] is turned into header and universe rows by [PoiCategoryCollector]. */
    suspend fun fetchPois() {
        loadPois().collect(PoiCategoryCollector(this))
    }

    /** A search for the current filter, from the page [pageIndex] on (the list's retry and filter changes). */
    fun launchSearch() {
        viewModelScope.launch(ErrorHandler(connectedState)) {
            LaunchSearchLambda(this@PoiListViewModel)(this)
        }
    }

    /** The filter chosen in the filter dialog; the list observes it and searches again. */
    fun updateFilter(newState: PoiFilterState) {
        updateFilterState(newState)
    }

    /** Empties the search: no query and no universe, the other choices kept. */
    fun clearSearch() {
        updateFilterState(getFilterState().value?.copy(query = null, universe = null))
    }

    /** The categories of the list: its header rows. */
    fun getCategories(): List<HeaderItem> = pois.filterIsInstance<HeaderItem>()

    abstract fun getPois(): List<PoiItem>
    abstract fun getPoiState(): PoiUiState
    abstract suspend fun loadPois(): Flow<Result2<List<PoiCategory>>>
    open suspend fun handleItems(items: MutableList<PoiItem>) {

    }

    open suspend fun handleResult(result: Result2<*>) {

    }

    /**
     * Observers are notified only when the new state is not equal to the current one; null is
     * posted only over a non-null state.
     */
    fun updateFilterState(newState: PoiFilterState?) {
        if (newState != getFilterState().value) {
            pageIndex = 1
            getFilterState().value = newState
        }
    }

    companion object {
        /**
         * Switches to Main because RefreshPoisAction assigns LiveData directly.
         */
        suspend fun refreshPois(viewModel: PoiListViewModel) {
            withContext(Dispatchers.Main) {
                val action = RefreshPoisAction(viewModel)
                action.invoke(this)
            }
        }
    }
}

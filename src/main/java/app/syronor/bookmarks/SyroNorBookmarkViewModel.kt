package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fetch.CacheFallbackFetcher
import app.fetch.CachedFetcher
import app.fetch.NetworkFirstFetcher
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.indoor.poi.GetServicesCategoriesUseCase
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.domain.BookmarksRepository
import app.startup2.ErrorHandler
import app.lazy2.SynchronizedLazy

/**
 * Holds the selected POI, its bookmark flag and UI events. Their LiveData values are set on the
 * main thread.
 */
class SyroNorBookmarkViewModel(
    val getPoiByIdUseCase: GetServicesCategoriesUseCase,
    val handlePoiBookmarksRetrievalUseCase: NetworkFirstFetcher,
    val handlePoiBookmarksAdditionUseCase: CacheFallbackFetcher,
    val handlePoiBookmarksDeletionUseCase: CachedFetcher,
    val getPoiBookmarksIdsUseCase: BookmarksRepository,
) : ViewModel() {

    private val eventState by SynchronizedLazy { MutableLiveData<DisplayMode>() }
    val eventLiveData get() = eventState
    private val poiModelState by SynchronizedLazy { MutableLiveData<SyroNorModel>() }
    val poiModelLiveData get() = poiModelState
    private val bookmarkedState by SynchronizedLazy { MutableLiveData<Boolean>() }
    val isBookmarkedLiveData get() = bookmarkedState

    // Flags whether the selected POI is among the retrieved bookmark ids
    suspend fun checkBookmark() {
        // Checks the POI current at call time; a later selection needs another call.
        val poiModel = poiModelLiveData.value ?: return
        val result = handlePoiBookmarksRetrievalUseCase.fetch()
        // Errors and empty results leave the previous bookmark flag unchanged.
        if (result is ErrorSignal || result is EmptyResult) return
        if (result is Success) {
            val poiBookmarkIds = result.data
            // Callers such as handleSelectedPoi run this on Dispatchers.Default, so the set needs
            // Main.
            withContext(Dispatchers.Main) {
                isBookmarkedLiveData.value = poiBookmarkIds.contains(poiModel.id)
            }
        }
    }

    /** Shows [poi], or loads the place [poiId] when only its id is known, then reads its bookmark flag. */
    fun handleSelectedPoi(poi: SyroNorModel?, poiId: Long?) {
        viewModelScope.launch(ErrorHandler(eventLiveData)) { handleSelectedPoi(poi, this@SyroNorBookmarkViewModel, poiId) }
    }

    /** Removes the shown place from the bookmarks when it is in them, adds it otherwise. */
    fun toggleBookmark() {
        viewModelScope.launch(ErrorHandler(eventLiveData)) { PoiSelectionLauncher(this@SyroNorBookmarkViewModel)(this) }
    }

    fun retryLoadingPois() {
        viewModelScope.launch(ErrorHandler(eventLiveData)) { PoiSelectionRetry(this@SyroNorBookmarkViewModel)(this) }
    }

    /** Reads the bookmark flag of the shown place again (it may have changed on another screen). */
    fun refreshBookmarkState() {
        viewModelScope.launch(ErrorHandler(eventLiveData)) { loadBookmark(this@SyroNorBookmarkViewModel) }
    }
}

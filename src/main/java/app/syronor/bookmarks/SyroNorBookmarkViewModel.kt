package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fetch.CacheFallbackFetcher
import app.fetch.CachedFetcher
import app.fetch.NetworkFirstFetcher
import event.UiEvent
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.indoor.poi.GetServicesCategoriesUseCase
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import usecase.GetRoadmapUseCase
import util.createLazyWith

/**
 * Holds the selected POI, its bookmark flag and UI events. Their LiveData values are set on the
 * main thread.
 */
class SyroNorBookmarkViewModel(
    val getPoiByIdUseCase: GetServicesCategoriesUseCase,
    val handlePoiBookmarksRetrievalUseCase: NetworkFirstFetcher,
    val handlePoiBookmarksAdditionUseCase: CacheFallbackFetcher,
    val handlePoiBookmarksDeletionUseCase: CachedFetcher,
    val getPoiBookmarksIdsUseCase: GetRoadmapUseCase,
) : ViewModel() {

    private val eventState by createLazyWith { MutableLiveData<UiEvent>() }
    val eventLiveData get() = eventState
    private val poiModelState by createLazyWith { MutableLiveData<SyroNorModel>() }
    val poiModelLiveData get() = poiModelState
    private val bookmarkedState by createLazyWith { MutableLiveData<Boolean>() }
    val isBookmarkedLiveData get() = bookmarkedState

    // Flags whether the selected POI is among the retrieved bookmark ids
    suspend fun checkBookmark() {
        // Checks the POI current at call time; a later selection needs another call.
        val poiModel = poiModelLiveData.value ?: return
        val result = handlePoiBookmarksRetrievalUseCase()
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
}

/*
 * Loads the list of place bookmarks and deletes entries from it, publishing the results to
 * LiveData for a screen. refresh calls the repository on a background dispatcher and switches to
 * the main thread to set LiveData values. deleteBookmark hands the id to LoadModelsLauncher, which
 * calls refresh after a successful deletion. The list goes to events, while models carries the
 * display state or the error; the current loading value is passed to the repository call.
 */
package app.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import app.fetch.CachedFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bookmarks2.PoiBookmarkRepository
import app.startup2.ErrorHandler
import app.mapper.DomainMapper.Companion.processWithRetryDefault

class BookmarksViewModel(
    handlePoiBookmarkModelsRetrievalUseCase: PoiBookmarkRepository,
    handlePoiBookmarksDeletionUseCase: CachedFetcher,
) : ViewModel() {

    val retrievalUseCase = handlePoiBookmarkModelsRetrievalUseCase
    val deletionUseCase = handlePoiBookmarksDeletionUseCase

    /**
     * Created on first access of models, through the shared LiveDataFactory instance, so no
     * LiveData exists until something reads it.
     */
    val modelsLazy = lazy(LiveDataFactory.models)

    val eventsLazy = lazy(LiveDataFactory.events)
    val models: MutableLiveData<Any> get() = modelsLazy.value
    val events: MutableLiveData<Any> get() = eventsLazy.value
    /** Whether the rows show their delete button; null until the header button is first tapped. */
    val editMode = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>().apply {
        value = false
    }

    fun refresh() {
        viewModelScope.launch(ErrorHandler(models)) {
            withContext(Dispatchers.Default) {
                // Passes true only while loading holds true; a null or false value passes false.
                when (val result = retrievalUseCase.getBookmarks(loading.value == true)) {
                    is ErrorSignal -> result.processWithRetryDefault(models)
                    is Success -> withContext(Dispatchers.Main) {
                        // Setting value must happen on the main thread, which is why each branch
                        // that touches LiveData switches to Dispatchers.Main first.
                        events.value = result.data
                        models.value = ClearErrorEvent(null)
                    }

                    is EmptyResult -> withContext(Dispatchers.Main) {
                        loading.value = false
                        events.value = emptyList<Any>()
                        models.value = BannerInitEvent()
                    }

                    else -> {}
                }
            }
        }
    }

    /** Removes the place [id] from the bookmarks, then reloads the list. */
    suspend fun deleteBookmark(id: Long) = LoadModelsLauncher(this, id).run()

    /** The screen's display state: loading, the list or the error. */
    fun uiState(): MutableLiveData<Any> = models
}

/*
 * Creates the bookmark view model for ViewModelProvider, handing it the five dependencies this
 * factory was built with, in the constructor's order. The factory keeps them as fields, so every
 * view model it creates receives the same instances.
 */
package app.syronor.bookmarks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fetch.CacheFallbackFetcher
import app.fetch.CachedFetcher
import app.fetch.NetworkFirstFetcher
import app.indoor.poi.GetServicesCategoriesUseCase
import app.domain.BookmarksRepository

/**
 * Builds SyroNorBookmarkViewModel from the five injected use cases, passed in constructor order.
 */
class BookmarkViewModelFactory(
    private val getPoiByIdUseCase: GetServicesCategoriesUseCase,
    private val handlePoiBookmarksRetrievalUseCase: NetworkFirstFetcher,
    private val handlePoiBookmarksAdditionUseCase: CacheFallbackFetcher,
    private val handlePoiBookmarksDeletionUseCase: CachedFetcher,
    private val getPoiBookmarksIdsUseCase: BookmarksRepository
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked, and modelClass is never read, so every request yields a
     * SyroNorBookmarkViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SyroNorBookmarkViewModel(
            getPoiByIdUseCase,
            handlePoiBookmarksRetrievalUseCase,
            handlePoiBookmarksAdditionUseCase,
            handlePoiBookmarksDeletionUseCase,
            getPoiBookmarksIdsUseCase
        ) as T
    }
}

/*
 * Re-reads the cached bookmark ids on the IO dispatcher and updates the flag of the shown place,
 * returning without work when no place is shown.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper.Companion.mapSuccessValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.DataSource

suspend fun loadBookmark(viewModel: SyroNorBookmarkViewModel) {
    val poiModel = viewModel.poiModelLiveData.value ?: return
    val result = withContext(Dispatchers.IO) {
        viewModel.getPoiBookmarksIdsUseCase.getSavedBookmarksIds(DataSource.CACHE)
    }
    result.mapSuccessValue { bookmarkIds ->
        checkBookmarkLambda(bookmarkIds, poiModel, viewModel)
    }
}

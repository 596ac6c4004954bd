package app.syronor.bookmarks

import common.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mapper.LoadMode

suspend fun loadBookmark(viewModel: SyroNorBookmarkViewModel) {
    // Without a selected POI there is nothing to compare, so no ids are fetched.
    val poiModel = viewModel.poiModelLiveData.value ?: return
    val result = withContext(Dispatchers.IO) {
        viewModel.getPoiBookmarksIdsUseCase(LoadMode.CACHE)
    }
    result.map { bookmarkIds ->
        checkBookmarkLambda(bookmarkIds, poiModel, viewModel)
    }
}

/*
 * Marks the place as bookmarked when its id appears in bookmarkIds, switching to the main thread
 * because LiveData's value setter requires it.
 */
package app.syronor.bookmarks

import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkBookmarkLambda(
    bookmarkIds: List<Long>,
    poiModel: SyroNorModel,
    viewModel: SyroNorBookmarkViewModel
) {
    val isBookmarked = bookmarkIds.contains(poiModel.id)
    withContext(Dispatchers.Main) {
        setBookmarked(viewModel, isBookmarked)
    }
}

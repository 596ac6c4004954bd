/*
 * Toggles the current place's bookmark: it deletes the bookmark when one is shown, adds one
 * otherwise, and then rechecks the state.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

class PoiSelectionAction(
    private val viewModel: SyroNorBookmarkViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Without a place, nothing is toggled or rechecked.
        val poi = viewModel.poiModelLiveData.value ?: return
        if (viewModel.isBookmarkedLiveData.value == true) {
            viewModel.handlePoiBookmarksDeletionUseCase.fetch(poi.id)
        } else {
            viewModel.handlePoiBookmarksAdditionUseCase.fetch(poi.id)
        }
        viewModel.checkBookmark()
    }
}

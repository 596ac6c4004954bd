package app.syronor.bookmarks

import common.displayErrorMessage
import common.map

suspend fun loadPoiById(viewModel: SyroNorBookmarkViewModel, poiId: Long) {
    val result = viewModel.getPoiByIdUseCase(poiId)
    val transformed = result.map { poi ->
        processSyroNor(poi, viewModel)
    }
    // Passes on the mapped result so a failed lookup can surface on eventLiveData.
    transformed.displayErrorMessage(viewModel.eventLiveData)
}

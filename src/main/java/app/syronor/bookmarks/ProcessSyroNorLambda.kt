/*
 * Converts a domain place to its UI model and publishes it on the main thread first, since
 * checkBookmark reads it back from poiModelLiveData.
 */
package app.syronor.bookmarks

import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.poi.mapper.toSyroNorModel

suspend fun processSyroNor(
    poi: SyroNor,
    viewModel: SyroNorBookmarkViewModel
) {
    val poiModel = poi.toSyroNorModel()
    withContext(Dispatchers.Main) {
        setSelectedPoi(viewModel, poiModel)
    }
    viewModel.checkBookmark()
}

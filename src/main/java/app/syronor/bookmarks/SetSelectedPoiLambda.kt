/*
 * Publishes the chosen place, then posts a ClearErrorEvent with a null argument; main thread only.
 */
package app.syronor.bookmarks

import displaymode.ClearErrorEvent
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel

fun setSelectedPoi(viewModel: SyroNorBookmarkViewModel, poiModel: SyroNorModel) {
    viewModel.poiModelLiveData.value = poiModel
    viewModel.eventLiveData.value = ClearErrorEvent(null)
}

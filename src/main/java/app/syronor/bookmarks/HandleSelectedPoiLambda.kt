/*
 * Routes a place selection three ways: publish a given model and check its flag, fetch one by id
 * behind a loading event, or post a banner event when neither is known.
 */
package app.syronor.bookmarks

import displaymode.BannerInitEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleSelectedPoi(
    poiModel: SyroNorModel?,
    viewModel: SyroNorBookmarkViewModel,
    poiId: Long?
) {
    when {
        // A supplied model takes precedence, so poiId is ignored whenever poiModel is non-null.
        poiModel != null -> {
            viewModel.poiModelLiveData.value = poiModel
            withContext(Dispatchers.Default) {
                viewModel.checkBookmark()
            }
        }
        poiId != null -> {
            viewModel.eventLiveData.value = LoadingEvent()
            withContext(Dispatchers.Default) {
                loadPoiById(viewModel, poiId)
            }
        }
        else -> viewModel.eventLiveData.value = BannerInitEvent()
    }
}

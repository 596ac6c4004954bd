package app.syronor.bookmarks

import displaymode.ClearErrorEvent
import app.syronor.bookmarks.model.PoiItem
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the loaded POI list and sends a [ClearErrorEvent] through the
 * connected-state live data.
 *
 * @param viewModel the owning [PoiListViewModel].
 * @param items the [PoiItem] list to publish.
 */
class PublishListLambda(
    private val viewModel: PoiListViewModel,
    private val items: List<PoiItem>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The list is set before the clear-error event is sent. Both writes use setValue, so the
        // call must be on the main thread.
        viewModel.errorState.value = items
        viewModel.getConnectedState().setValue(ClearErrorEvent(null))
    }
}

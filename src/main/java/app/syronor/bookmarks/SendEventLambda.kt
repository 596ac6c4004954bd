package app.syronor.bookmarks

import displaymode.BannerInitEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Pushes a [BannerInitEvent] to the UI through the connected-state live data.
 *
 * @param viewModel the owning [PoiListViewModel].
 */
class SendEventLambda(private val viewModel: PoiListViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // setValue must run on the main thread. FetchPoisLambda calls this inside a
        // Dispatchers.Main context.
        viewModel.getConnectedState().setValue(BannerInitEvent())
    }
}

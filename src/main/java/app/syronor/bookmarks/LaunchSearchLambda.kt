package app.syronor.bookmarks

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a search for the current filter when no search is running and the filter has a
 * query or a universe item; the search itself runs in [FetchPoisLambda] on the default
 * dispatcher.
 *
 * @param viewModel the owning [PoiListViewModel].
 */
class LaunchSearchLambda(private val viewModel: PoiListViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Does nothing when the filter is null, a search is already running, or both the query and
        // the universe item are missing.
        viewModel.filterState.value?.also { request ->
            if (!viewModel.isRefreshing &&
                (!request.query.isNullOrEmpty() || request.universeItem != null)
            ) {
                viewModel.isRefreshing = true
                viewModel.pageIndex.also {
                    // The loading event is sent only for the first page. Later pages end with a
                    // LoadingItem placeholder instead.
                    if (it == 1) {
                        viewModel.getConnectedState().value = LoadingEvent()
                    }
                }
                withContext(Dispatchers.Default, {
                    // Load a page of SyroNor
                    FetchPoisLambda(viewModel, request).invoke(this)
                })
            }
        }
    }
}

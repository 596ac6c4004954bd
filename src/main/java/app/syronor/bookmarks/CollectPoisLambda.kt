package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the POIs when some are already present, otherwise loads them and collects
 * the results with a [PoiCategoryCollector].
 *
 * @param viewModel the owning [PoiListViewModel].
 */
class CollectPoisLambda(private val viewModel: PoiListViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A non-empty list means POIs were loaded before, so only a refresh runs and the collector
        // is never attached.
        if (viewModel.getPois().isNotEmpty()) { // Trigger refresh
            PoiListViewModel.refreshPois(viewModel)
        } else {
            viewModel.loadPois().collect(PoiCategoryCollector(viewModel))
        }
    }
}

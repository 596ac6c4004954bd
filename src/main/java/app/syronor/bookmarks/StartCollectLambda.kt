package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [CollectPoisLambda] on the default dispatcher.
 *
 * @param viewModel the owning [PoiListViewModel].
 */
class StartCollectLambda(private val viewModel: PoiListViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Moves the whole check-then-load of CollectPoisLambda onto the default dispatcher,
        // whatever dispatcher the caller is on.
        withContext(Dispatchers.Default, {
            CollectPoisLambda(viewModel).invoke(this)
        })
    }
}

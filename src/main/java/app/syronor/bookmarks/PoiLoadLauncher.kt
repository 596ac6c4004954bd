package app.syronor.bookmarks

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PoiLoadLauncher(
    private val viewModel: PoiListViewModel,
) {
    /**
     * Runs CheckAndSearchCoroutine on Dispatchers.Default and suspends until it finishes.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit =
        withContext(Dispatchers.Default) {
            CheckAndSearchCoroutine(viewModel).run()
        }
}

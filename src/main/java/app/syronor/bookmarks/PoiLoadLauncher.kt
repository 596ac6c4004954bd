/*
 * Runs CheckAndSearchCoroutine for the given list view model through
 * DomainMapper.withCoroutineContext with Dispatchers.Default.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PoiLoadLauncher(
    private val viewModel: PoiListViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit =
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            CheckAndSearchCoroutine(viewModel).run()
        }
}

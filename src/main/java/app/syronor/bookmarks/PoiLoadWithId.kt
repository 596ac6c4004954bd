/*
 * Marks terminalsLive as loading with a LoadingEvent, then runs FindTerminalCoroutine for the POI
 * id, which may be null, through DomainMapper.withCoroutineContext with Dispatchers.Default.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PoiLoadWithId(
    private val viewModel: PoiTerminalsViewModel,
    private val poiId: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.terminalsLive.setValue(LoadingEvent())
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            FindTerminalCoroutine(viewModel, poiId).run()
        }
    }
}

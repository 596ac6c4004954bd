/*
 * Publishes a loaded terminal: the loading holder is cleared with ClearErrorEvent(null) before
 * nearestLive receives the data. The cast throws ClassCastException unless the result is a
 * Success.
 */
package app.syronor.bookmarks

import app.auth.Result2
import app.auth.Success
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.CoroutineScope

class PostLoadedResult(
    private val viewModel: PoiTerminalsViewModel,
    private val result: Result2<ShoppingTerminal>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadingLive.value.value = ClearErrorEvent(null)
        viewModel.nearestLive.value.value = (result as Success).data
    }
}

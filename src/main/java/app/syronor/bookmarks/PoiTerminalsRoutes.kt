package app.syronor.bookmarks

import app.auth.Success
import app.mapper.LoadMode
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.CoroutineScope

/** Publishes the terminals the backend gave through [UpdateStateCoroutine]: CDG's to the location list, Orly's to the
 * permission list, and the end of loading once both are there. */
class PoiTerminalsNetworkRoute(
    private val mode: LoadMode,
    private val viewModel: PoiTerminalsViewModel,
    private val result: Success<List<ShoppingTerminal>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        UpdateStateCoroutine(mode, viewModel, result).run()
    }
}

/** Publishes the cached terminals, as [PoiTerminalsNetworkRoute] does. */
class PoiTerminalsCacheRoute(
    private val mode: LoadMode,
    private val viewModel: PoiTerminalsViewModel,
    private val result: Success<List<ShoppingTerminal>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        PoiTerminalsNetworkRoute(mode, viewModel, result).invoke(scope)
    }
}

/** Selects the terminal the list was opened with, and clears the loading state. */
class GlobalConfigRequestBlock(
    private val viewModel: PoiTerminalsViewModel,
    private val terminal: ShoppingTerminal
) {
    fun run() {
        viewModel.nearestLive.value.value = terminal
        viewModel.getTerminalsLive().value = displaymode.ClearErrorEvent(null)
    }
}

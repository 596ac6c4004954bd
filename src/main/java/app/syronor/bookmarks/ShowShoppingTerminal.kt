package app.syronor.bookmarks

import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.CoroutineScope

class ShowShoppingTerminal(
    private val viewModel: PoiTerminalsViewModel,
    private val terminal: ShoppingTerminal,
) {
    /**
     * Hands the given terminal to nearestLive with no loading event, unlike
     * PostLoadedResult.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.nearestLive.value.value = terminal
    }
}

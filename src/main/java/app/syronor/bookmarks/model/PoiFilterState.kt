package app.syronor.bookmarks.model

import poi.PoiUniverseItemModel
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel

/**
 * The filter of a place list: terminal, free-text query or universe, the area switch (public,
 * restricted or either when null), the loyalty-partner switch, and whether the filter outlives the
 * list. Compared by value, so an unchanged filter is not published again.
 */
data class PoiFilterState(
    val terminal: ShoppingTerminalModel?,
    val query: String?,
    val universe: PoiUniverseItemModel?,
    val isPublic: Boolean?,
    val isLoyalty: Boolean,
    val isPersistent: Boolean
) {
    /** The names FetchPoisLambda and LaunchSearchLambda read: terminal, universe, the restricted-area switch; no sort. */
    val shoppingTerminal get() = terminal
    val universeItem get() = universe
    val isSelected get() = isPublic == false
    val sortKey: String? get() = null
}

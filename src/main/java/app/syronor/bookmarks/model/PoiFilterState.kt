package app.syronor.bookmarks.model

import poi.PoiUniverseItemModel
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel

/**
 * The filter of a place list: terminal, free-text query or universe, category, and the open-now and
 * favourite switches. Compared by value, so an unchanged filter is not published again.
 */
data class PoiFilterState(
    val terminal: ShoppingTerminalModel?,
    val query: String?,
    val universe: PoiUniverseItemModel?,
    val category: String?,
    val isOpen: Boolean,
    val isFavorite: Boolean
)

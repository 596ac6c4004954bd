package app.poi.items

import app.syronor.bookmarks.model.PoiItem

/** The row a place list shows when it has no result, with its message. */
data class EmptyItem(val label: String) : PoiItem

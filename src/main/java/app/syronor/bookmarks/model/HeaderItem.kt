package app.syronor.bookmarks.model

/** The header row of a category in a place list, followed by the category's universes. */
data class HeaderItem(
    val id: Int,
    val name: String,
    val poiUiState: PoiUiState
) : PoiItem

package app.syronor.bookmarks.model

/** A universe row of a category (e.g. fashion in shops), which filters the list when chosen. */
data class PoiUniverseItemModel(
    val id: Int,
    val categoryId: Int,
    val name: String
) : PoiItem

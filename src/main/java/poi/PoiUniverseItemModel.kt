package poi

/** A universe of a place category, shown under its category with its label. */
data class PoiUniverseItemModel(val id: Int, val categoryId: Int, val label: String) : PoiCategoryListItemModel,
    app.syronor.bookmarks.model.PoiItem

package poi

/** A universe of a place category, shown under its category (idMerchant is the category header's id) with its label. */
data class PoiUniverseItemModel(val id: Int, val idMerchant: Int, val label: String) : PoiCategoryListItemModel,
    app.syronor.bookmarks.model.PoiItem

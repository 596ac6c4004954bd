package poi

/** A place category of the categories list. */
data class PoiCategoryItemModel(val id: Int) : PoiCategoryListItemModel

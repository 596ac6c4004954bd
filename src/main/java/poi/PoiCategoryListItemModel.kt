package poi

/** A row of the place categories list: a fixed entry, a category or one of its universes. */
interface PoiCategoryListItemModel

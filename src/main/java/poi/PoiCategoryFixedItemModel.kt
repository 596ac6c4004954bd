package poi

/** The fixed entry that heads the place categories list. */
class PoiCategoryFixedItemModel : PoiCategoryListItemModel

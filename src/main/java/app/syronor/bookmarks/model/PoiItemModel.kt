package app.syronor.bookmarks.model

/** A place category that a list searches, with the category id that the places search and roadmap links carry. */
enum class PoiItemModel(val code: Int) : PoiItem {
    SHOPS(1),
    RESTAURANTS(2),
    SERVICES(3),
    FORMALITIES(4),
    TRANSPORT(5),
    PARKING(6)
}

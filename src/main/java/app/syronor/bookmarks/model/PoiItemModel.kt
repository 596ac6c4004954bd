package app.syronor.bookmarks.model

/** A place category that a list searches, with the code that roadmap links carry. */
enum class PoiItemModel(val code: String) : PoiItem {
    SHOPS("SHOPS"),
    RESTAURANTS("RESTAURANTS"),
    SERVICES("SERVICES"),
    FORMALITIES("FORMALITIES"),
    TRANSPORT("TRANSPORT"),
    PARKING("PARKING")
}

package app.servicemenu3

/**
 * A services menu row: an id for list diffs and the title it shows.
 */
interface IdentifiableItemModel {
    val id: String
    val title: String
}

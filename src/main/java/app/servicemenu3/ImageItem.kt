package app.servicemenu3

/**
 * A services menu row that also shows an icon, loaded from its URL when there is one.
 */
interface ImageItem : IdentifiableItemModel {
    val imageIconUrl: String?
}

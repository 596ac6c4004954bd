/*
 * Holds a service menu entry with optional untyped children and a mutable expanded flag.
 */
package app.servicemenu3

data class ServiceMenuItemModel(
    override val id: String,
    override val title: String,
    override val imageIconUrl: String?,
    val items: List<Any>?,
    var expanded: Boolean
) : ImageItem

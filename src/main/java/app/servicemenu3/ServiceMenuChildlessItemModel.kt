/*
 * Holds a service menu entry with an optional icon URL and its groupId.
 */
package app.servicemenu3

data class ServiceMenuChildlessItemModel(
    override val id: String,
    override val title: String,
    override val imageIconUrl: String?,
    val groupId: String
) : ImageItem

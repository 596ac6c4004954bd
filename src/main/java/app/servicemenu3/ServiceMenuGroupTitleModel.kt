/*
 * Pairs an id and a title for a service menu group.
 */
package app.servicemenu3

data class ServiceMenuGroupTitleModel(
    override val id: String,
    override val title: String
) : IdentifiableItemModel

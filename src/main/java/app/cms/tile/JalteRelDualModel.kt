/*
 * Holds a title, two colors and a list of JalteRelDualItemModel, and it has no redirectionUri.
 */
package app.cms.tile

data class JalteRelDualModel(
    override val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val items: List<JalteRelDualItemModel>,
) : JalteRelModel

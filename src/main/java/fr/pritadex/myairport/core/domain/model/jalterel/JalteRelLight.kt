/*
 * Holds one JalteRel item's title, colors and image, plus an optional redirection URL; only
 * borderColor can be reassigned.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelLight(
    override val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val image: CmsImage,
    var borderColor: String?,
    val redirectionUrl: String?
): JalteRel

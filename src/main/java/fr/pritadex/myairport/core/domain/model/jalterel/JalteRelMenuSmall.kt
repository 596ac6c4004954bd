/*
 * A JalteRel entry with a styled title, a required CmsImage, and optional colors and redirection
 * URL.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelMenuSmall(
    override val id: String,
    val title: String,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: CmsImage,
    val redirectionUrl: String?
): JalteRel

/*
 * Holds a JalteRel item with an image, a logo and a title; title width, border color and
 * redirection URL may be null.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelLightLogo(
    override val id: String,
    val image: CmsImage,
    val logo: CmsImage,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?
): JalteRel

/*
 * Holds a JalteRel item with an image, a colored tag label and a title; reassigning the mutable
 * borderColor changes equals and hashCode.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelLightTag(
    override val id: String,
    val image: CmsImage,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?
): JalteRel

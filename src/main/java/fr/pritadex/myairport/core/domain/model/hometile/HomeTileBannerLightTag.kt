/*
 * Holds one home tile with an image, a coloured tag and a coloured title; colours are kept as
 * plain strings.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileBannerLightTag(
    override val id: String,
    val imageUrl: String,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?,
) : HomeTile

/*
 * Holds a home tile banner built from an image, a logo and a coloured title; only borderColor can
 * be reassigned after construction.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileBannerLightLogo(
    override val id: String,
    val imageUrl: String,
    val logoUrl: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTile

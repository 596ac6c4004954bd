/*
 * Holds one cached light-banner home tile with a logo as a HomeTileEntity value; only borderColor
 * can change after construction.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileBannerLightLogoEntity(
    val id: String,
    val imageUrl: String,
    val logoUrl: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTileEntity

/*
 * Holds one cached light-banner home tile with a coloured tag as a HomeTileEntity value.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

/**
 * Reassigning the var borderColor changes this data class's equals and hashCode results.
 */
@Keep
data class HomeTileBannerLightTagEntity(
    val id: String,
    val imageUrl: String,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTileEntity

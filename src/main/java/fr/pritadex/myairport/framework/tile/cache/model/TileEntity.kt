/*
 * Holds one cached tile, keyed by code and culture code, with its order, title, image and
 * redirection URLs.
 */
package fr.pritadex.myairport.framework.tile.cache.model

import androidx.annotation.Keep

/**
 * Only code, cultureCode and order are required; every other field may be null.
 */
@Keep
data class TileEntity(
    val code: String,
    val cultureCode: String,
    val order: Int,
    val title: String?,
    val imageUrl: String?,
    val redirectionUrl: String?,
    val lastModified: Long?,
    val templateId: Int?,
    val atLabel: String?
)

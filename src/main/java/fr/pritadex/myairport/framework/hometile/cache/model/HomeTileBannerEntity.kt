/*
 * Cached home tile banner in which only id and imageUrl must be non-null, and only borderColor can
 * be reassigned.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileBannerEntity(
    val id: String,
    val imageUrl: String,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?,
) : HomeTileEntity

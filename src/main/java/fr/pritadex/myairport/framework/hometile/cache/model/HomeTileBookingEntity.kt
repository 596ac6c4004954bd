/*
 * Holds one cached booking home tile as a HomeTileEntity; borderColor, redirectionUrl and
 * lastModified may be null.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileBookingEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val imageUrl: String,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTileEntity

/*
 * Holds one cached news item with its title, icon URL and an optional redirection URL.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileNewsItemEntity(
    val id: String,
    val title: String,
    val iconUrl: String,
    val redirectionUrl: String?,
    val lastModified: String?,
) : HomeTileEntity

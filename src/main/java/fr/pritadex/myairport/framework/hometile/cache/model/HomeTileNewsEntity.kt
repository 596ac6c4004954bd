/*
 * Holds a cached news tile with its title, colours kept as strings, its items and an optional
 * modification stamp.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileNewsEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val items: List<HomeTileNewsItemEntity>,
    val lastModified: String?,
) : HomeTileEntity

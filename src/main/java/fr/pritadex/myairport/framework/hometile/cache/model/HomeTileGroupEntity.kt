/*
 * Holds a cached group of home tiles under one identifier.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileGroupEntity(
    val id: String,
    val tiles: List<HomeTileEntity>,
)

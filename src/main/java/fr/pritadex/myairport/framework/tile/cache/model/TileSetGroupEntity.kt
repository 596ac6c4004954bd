/*
 * Groups tile sets under one code and culture code, the outermost level of the tile nesting.
 */
package fr.pritadex.myairport.framework.tile.cache.model

import androidx.annotation.Keep

@Keep
data class TileSetGroupEntity(
    val code: String,
    val cultureCode: String,
    val atLabel: String?,
    val tileSets: List<TileSetEntity>?
)

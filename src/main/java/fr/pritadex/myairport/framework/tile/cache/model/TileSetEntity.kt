/*
 * Holds one ordered, optionally expandable set of tiles for a culture code, nesting TileEntity
 * items.
 */
package fr.pritadex.myairport.framework.tile.cache.model

import androidx.annotation.Keep

/**
 * isExpanded is not tied to isExpandable here.
 */
@Keep
data class TileSetEntity(
    val code: String,
    val cultureCode: String,
    val order: Int,
    val title: String?,
    val isExpandable: Boolean,
    val isExpanded: Boolean,
    val atLabel: String?,
    val tiles: List<TileEntity>?
)

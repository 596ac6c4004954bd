/*
 * Data class holding a set's labels, its expansion flags and a nullable list of Tile values.
 */
package fr.pritadex.myairport.core.domain.model.tile

data class TileSet(
    val code: String,
    val cultureCode: String,
    val order: Int,
    val title: String?,
    val isExpandable: Boolean,
    val isExpanded: Boolean,
    val atLabel: String?,
    val tiles: List<Tile>?
)

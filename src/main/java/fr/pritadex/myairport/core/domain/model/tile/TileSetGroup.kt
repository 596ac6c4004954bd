/*
 * Data class grouping a nullable list of TileSet values under a code and culture code.
 */
package fr.pritadex.myairport.core.domain.model.tile

data class TileSetGroup(
    val code: String,
    val cultureCode: String,
    val atLabel: String?,
    val tileSets: List<TileSet>?
)

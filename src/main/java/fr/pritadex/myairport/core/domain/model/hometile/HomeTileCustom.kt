/*
 * Holds a tile that carries nothing but its id and a customId.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileCustom(
    override val id: String,
    val customId: String,
    val lastModified: String?,
) : HomeTile

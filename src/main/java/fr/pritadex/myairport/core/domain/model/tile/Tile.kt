/*
 * Holds one tile's data as an immutable data class; every field except code, cultureCode and order
 * may be null.
 */
package fr.pritadex.myairport.core.domain.model.tile

data class Tile(
    val code: String,
    val cultureCode: String,
    val order: Int,
    val title: String?,
    val imageUrl: String?,
    val redirectionUrl: String?,
    val lastModified: Long?,
    val templateId: Int?,
    val atLabel: String?
)

/*
 * Immutable HomeTile holding a title and its color string; lastModified may be null.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileTitle(
    override val id: String,
    val title: String,
    val titleColor: String,
    val lastModified: String?
) : HomeTile

/*
 * Immutable HomeTile with a title and icon URL; redirectionUrl and lastModified may be null.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileNewsItem(
    override val id: String,
    val title: String,
    val iconUrl: String,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTile

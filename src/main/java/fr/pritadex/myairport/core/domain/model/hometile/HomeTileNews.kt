/*
 * Holds one home tile with a coloured title, a background colour and a list of news items.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileNews(
    override val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val items: List<HomeTileNewsItem>,
    val lastModified: String?,
) : HomeTile

/*
 * Immutable banner data: an image URL, a link target and an optional title.
 */
package fr.pritadex.myairport.core.domain.model.banner

data class Banner(
    val imageUrl: String,
    val link: String,
    val title: String?
)

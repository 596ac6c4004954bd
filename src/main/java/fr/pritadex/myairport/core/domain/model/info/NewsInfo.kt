/*
 * News item keyed by a string id, with target, title, message and an optional link.
 */
package fr.pritadex.myairport.core.domain.model.info

data class NewsInfo(
    val id: String,
    val targetId: Int,
    val title: String,
    val message: String,
    val url: String? = null
)

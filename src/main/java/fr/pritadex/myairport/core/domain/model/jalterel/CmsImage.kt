/*
 * Describes an image by its id, URL and integer width and height; no field may be null.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class CmsImage(
        val id: String,
        val url: String,
        val width: Int,
        val height: Int
)

/*
 * Holds one home tile with a title, background colour and image; borderColor alone is mutable, so
 * changing it also changes equality.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileBooking(
    override val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val imageUrl: String,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?,
) : HomeTile

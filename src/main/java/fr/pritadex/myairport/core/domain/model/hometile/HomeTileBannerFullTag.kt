/*
 * Holds the content and colours of a home tile banner with a tag, title, description and button;
 * only borderColor can be reassigned after construction.
 */
package fr.pritadex.myairport.core.domain.model.hometile

/**
 * Data class equality compares all sixteen properties, lastModified included.
 */
data class HomeTileBannerFullTag(
    override val id: String,
    val imageUrl: String,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val description: String,
    val descriptionColor: String,
    val descriptionBackgroundColor: String,
    val buttonLabel: String,
    val buttonLabelColor: String,
    val buttonColor: String,
    var borderColor: String?,
    val redirectionUrl: String?,
    val lastModified: String?
) : HomeTile

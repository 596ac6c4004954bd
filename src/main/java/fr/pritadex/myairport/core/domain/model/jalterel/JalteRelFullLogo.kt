/*
 * Holds a JalteRel variant with an image, a logo, colored title, description and button texts, and
 * an optional redirection URL.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

/**
 * Only borderColor can change after construction, and it still counts in equals and hashCode.
 */
data class JalteRelFullLogo(
    override val id: String,
    val image: CmsImage,
    val logo: CmsImage,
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
) : JalteRel

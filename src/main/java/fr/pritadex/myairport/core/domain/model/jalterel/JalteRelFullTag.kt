package fr.pritadex.myairport.core.domain.model.jalterel

/**
 * Same fields as JalteRelFullLogo, with a tag label and colors in place of the logo; borderColor is
 * mutable and counts in equality.
 */
data class JalteRelFullTag(
    override val id: String,
    val image: CmsImage,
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
) : JalteRel

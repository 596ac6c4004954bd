/*
 * Holds one cached card: an image, a colored tag label, then title, description and button texts,
 * each with its own color.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Only borderColor can be reassigned; it and redirectionUrl may be null.
 */
@Keep
data class JalteRelFullTagEntity(
    val id: String,
    val image: CmsImageEntity,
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
) : JalteRelEntity

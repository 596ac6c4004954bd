/*
 * Holds one cached card showing an image and a logo, with title, description and button text
 * colored separately.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Keep shields the class from shrinker removal or renaming.
 */
@Keep
data class JalteRelFullLogoEntity(
    val id: String,
    val image: CmsImageEntity,
    val logo: CmsImageEntity,
    val title: String,
    val titleColor: String,
    val description: String,
    val descriptionColor: String,
    val descriptionBackgroundColor: String,
    val buttonLabel: String,
    val buttonLabelColor: String,
    val buttonColor: String,
    var borderColor: String?,
    val redirectionUrl: String?
) : JalteRelEntity

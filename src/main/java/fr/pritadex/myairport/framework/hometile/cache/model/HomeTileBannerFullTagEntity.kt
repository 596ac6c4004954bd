/*
 * Holds one cached home tile shaped like the logo variant, but with a tag label, tag label colour
 * and tag colour in place of the logo URL.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

/**
 * Keep shields the class from shrinking; borderColor alone is a var, so reassigning it changes
 * this data class's equality and hash code.
 */
@Keep
data class HomeTileBannerFullTagEntity(
    val id: String,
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
) : HomeTileEntity

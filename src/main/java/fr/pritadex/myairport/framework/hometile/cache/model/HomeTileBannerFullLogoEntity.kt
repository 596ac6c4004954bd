/*
 * Holds one cached home tile with image and logo URLs, a title, a description and a button, where
 * each text comes with its own colour strings, as one HomeTileEntity variant.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class; only the border colour,
 * redirection URL and modification stamp may be null.
 */
@Keep
data class HomeTileBannerFullLogoEntity(
    val id: String,
    val imageUrl: String,
    val logoUrl: String,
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

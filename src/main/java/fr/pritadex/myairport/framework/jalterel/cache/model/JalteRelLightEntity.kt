/*
 * Cached card data: title, title and background colours, an image, and an optional border colour
 * and redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * borderColor is the only var, so it can change after construction.
 */
@Keep
data class JalteRelLightEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val image: CmsImageEntity,
    var borderColor: String?,
    val redirectionUrl: String?,
) : JalteRelEntity

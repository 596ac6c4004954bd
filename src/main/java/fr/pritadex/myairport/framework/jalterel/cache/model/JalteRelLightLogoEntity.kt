/*
 * Cached card data: image, logo, coloured title with optional width percent, and optional border
 * colour and redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Only borderColor is mutable, and data-class equals and hashCode still include it.
 */
@Keep
data class JalteRelLightLogoEntity(
    val id: String,
    val image: CmsImageEntity,
    val logo: CmsImageEntity,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
) : JalteRelEntity

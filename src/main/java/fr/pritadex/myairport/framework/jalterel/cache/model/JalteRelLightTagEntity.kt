/*
 * Cached card data: image, coloured tag label on a tag colour, coloured title with optional width
 * percent, and optional border and redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Changing the var borderColor changes equals and hashCode results.
 */
@Keep
data class JalteRelLightTagEntity(
    val id: String,
    val image: CmsImageEntity,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    var borderColor: String?,
    val redirectionUrl: String?,
) : JalteRelEntity

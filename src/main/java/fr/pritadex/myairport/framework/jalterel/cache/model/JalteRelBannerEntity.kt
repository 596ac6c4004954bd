/*
 * Cached banner made of an image, an optional border colour and an optional redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelBannerEntity(
    val id: String,
    val image: CmsImageEntity,
    var borderColor: String?,
    val redirectionUrl: String?,
) : JalteRelEntity

/*
 * Cached small menu item: title styling, optional background and border colours, an image and an
 * optional redirection link.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelMenuSmallEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    var borderColor: String?,
    val image: CmsImageEntity,
    val redirectionUrl: String?
) : JalteRelEntity

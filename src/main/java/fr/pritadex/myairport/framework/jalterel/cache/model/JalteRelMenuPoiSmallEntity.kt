/*
 * Cached card data tied to a POI universe by integer id, with title colour, gradient flag, image
 * and optional background and border colours.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Unlike the other entities here, it has no redirectionUrl field.
 */
@Keep
data class JalteRelMenuPoiSmallEntity(
    val id: String,
    val poiUniverseId: Int,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    var borderColor: String?,
    val image: CmsImageEntity,
) : JalteRelEntity

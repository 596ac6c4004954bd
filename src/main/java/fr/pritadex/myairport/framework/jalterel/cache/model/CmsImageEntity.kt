package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

/**
 * Implementing JalteRelEntity lets an image be stored wherever a tile is expected.
 */
@Keep
data class CmsImageEntity(
    val id: String,
    val url: String,
    var width: Int,
    val height: Int,
) : JalteRelEntity

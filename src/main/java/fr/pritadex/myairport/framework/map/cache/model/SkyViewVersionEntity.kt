/*
 * Cached sky view version number with an optional publication date string.
 */
package fr.pritadex.myairport.framework.map.cache.model

import androidx.annotation.Keep

@Keep
data class SkyViewVersionEntity(

    val version: Int,

    val publicationDate: String?

)

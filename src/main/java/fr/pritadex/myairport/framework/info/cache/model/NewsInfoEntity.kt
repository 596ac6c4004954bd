/*
 * Cached news item keyed by a string id, where only the link may be null.
 */
package fr.pritadex.myairport.framework.info.cache.model

import androidx.annotation.Keep

@Keep
data class NewsInfoEntity(
        val id: String,
        val targetId: Int,

        val title: String,

        val message: String,
        val url: String? = null
)

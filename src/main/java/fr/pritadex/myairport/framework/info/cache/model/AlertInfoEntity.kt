/*
 * Cached flash alert: id, target, level and short message are required, while the long message and
 * link may be null.
 */
package fr.pritadex.myairport.framework.info.cache.model

import androidx.annotation.Keep

@Keep
data class AlertInfoEntity(
        val id: Int,
        val targetId: Int,
        val level: Int,

        val shortMessage: String,
        val longMessage: String? = null,

        val url: String? = null
)

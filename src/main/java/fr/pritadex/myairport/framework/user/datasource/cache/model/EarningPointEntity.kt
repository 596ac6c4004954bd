/*
 * Cached earned points, dated in seconds while the domain model uses milliseconds.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class EarningPointEntity(
    val nbPoints: Int? = null,
    val dateInSeconds: Long? = null,
    val airport: String? = null,
    val origin: String? = null
)

/*
 * Cached expiring points, dated in seconds; every field defaults to null.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ExpirationPointEntity(val nbPoints: Int? = null, val dateInSeconds: Long? = null)

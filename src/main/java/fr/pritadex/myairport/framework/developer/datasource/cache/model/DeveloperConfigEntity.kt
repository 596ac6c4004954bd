/*
 * Cache model with a single nullable Boolean developer setting.
 */
package fr.pritadex.myairport.framework.developer.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class DeveloperConfigEntity(
    val forceFailNetworkRequests: Boolean?
)

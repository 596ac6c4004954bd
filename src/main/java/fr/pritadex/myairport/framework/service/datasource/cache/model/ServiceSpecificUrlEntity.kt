/*
 * A nullable key and URL pair, held in the service menu's list of specific URLs.
 */
package fr.pritadex.myairport.framework.service.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ServiceSpecificUrlEntity(
    val key: String? = null,
    val url: String? = null
)

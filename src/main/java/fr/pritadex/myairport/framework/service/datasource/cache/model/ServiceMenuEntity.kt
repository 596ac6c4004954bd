/*
 * Cached service menu, with optional lists of menu groups and keyed specific URLs.
 */
package fr.pritadex.myairport.framework.service.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ServiceMenuEntity(
    val serviceMenuGroup: List<ServiceMenuGroupEntity>? = null,
    val serviceSpecificUrls: List<ServiceSpecificUrlEntity>? = null
)

/*
 * Holds one culture's name, display name and numeric code for caching.
 */
package fr.pritadex.myairport.framework.language.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class CultureEntity(
    val languageCultureName: String,
    val displayName: String,
    val cultureCode: Long
)

/*
 * Pairs a language-culture name and display name with a numeric code.
 */
package fr.pritadex.myairport.core.domain.model.language

data class Culture(
    val languageCultureName: String,
    val displayName: String,
    val cultureCode: Long
)

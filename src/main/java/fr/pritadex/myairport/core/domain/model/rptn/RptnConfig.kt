/*
 * Holds three optional text values, each of which may be null.
 */
package fr.pritadex.myairport.core.domain.model.rptn

data class RptnConfig(
    val rptnHowto: String?,
    val passportHowto: String?,
    val rptnLearnMore: String?,
)

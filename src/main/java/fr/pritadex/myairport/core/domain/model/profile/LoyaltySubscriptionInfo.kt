/*
 * Holds a sponsor code, two frequency counts and a mutable origin.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class LoyaltySubscriptionInfo(
    val sponsorCode: String?,
    val professionalFrequency: Int,
    val leisureFrequency: Int,
    var origin: String?,
)

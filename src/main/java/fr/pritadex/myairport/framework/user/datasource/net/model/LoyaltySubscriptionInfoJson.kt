package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Both frequencies default to 0, so an absent value and 0 read the same.
 */
@Keep
data class LoyaltySubscriptionInfoJson(
    @b_2("SponsorCode") val sponsorCode: String? = null,
    @b_2("Professional") val professionalFrequency: Int = 0,
    @b_2("Leisure") val leisureFrequency: Int = 0,
    @b_2("Origin") val origin: String? = null
)

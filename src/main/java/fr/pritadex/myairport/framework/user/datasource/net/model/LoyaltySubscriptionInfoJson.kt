/*
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so JSON without
 * "Professional" or "Leisure" leaves those frequencies at 0 and the strings null.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoyaltySubscriptionInfoJson(
    @SerializedName("SponsorCode") val sponsorCode: String? = null,
    @SerializedName("Professional") val professionalFrequency: Int = 0,
    @SerializedName("Leisure") val leisureFrequency: Int = 0,
    @SerializedName("Origin") val origin: String? = null
)

/*
 * Gson model for one feature-flag entry from the JSON Key and Value fields; the companion holds
 * the key strings that entries are matched against.
 */
package fr.pritadex.myairport.framework.config.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FeatureConfigJson(
    @field:SerializedName("Key") val key: String,
    @field:SerializedName("Value") val value: Boolean? = null
) {
    companion object {
        const val KEY_FEATURE_FLYING_BLUE = "FlyingBlue"
        const val KEY_FEATURE_NATIVE_PAYMENT = "NativePayment"
        const val KEY_FEATURE_ACCOR_HOTEL = "AccorHotel"
        const val KEY_FEATURE_BURN_POINT_TO_PARTNER = "BurnPointToPartner"
    }
}

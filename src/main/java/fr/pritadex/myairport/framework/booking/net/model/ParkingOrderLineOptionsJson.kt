/*
 * Gson maps the key OptionAdditionnalInfo to additionalInfo, which stays null when that key is
 * missing.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingOrderLineOptionsJson(
    @SerializedName("OptionAdditionnalInfo")
    var additionalInfo: ParkingAdditionalInfoJson? = null,
)

/*
 * Carries a parking booking's plate and flight numbers, mapped by Gson from the French JSON keys.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingAdditionalInfoJson(
    @SerializedName("plaqueImmatriculation")
    var plateNumber: String? = null,
    @SerializedName("numeroVol")
    var flightNumber: String? = null
)

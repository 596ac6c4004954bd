/*
 * Gson model for a points burn state: whether the burn is applied, the points involved and an
 * amount.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingBurnStateJson(
    @SerializedName("IsBurned") var isBurned: Boolean? = null,
    @SerializedName("Points") var points: Int? = null,
    @SerializedName("Amount") var amount: Float? = null
)

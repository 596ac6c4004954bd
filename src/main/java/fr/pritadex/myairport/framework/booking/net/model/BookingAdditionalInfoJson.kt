/*
 * Holds contact details for one order line, linked by its id, with each property read from and
 * written to a capitalized JSON key by Gson.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingAdditionalInfoJson(
    @SerializedName("OrderLineId") var orderLineId: String? = null,
    @SerializedName("Firstname") var firstName: String? = null,
    @SerializedName("Lastname") var lastName: String? = null,
    @SerializedName("CellNumber") var cellNumber: String? = null,
    @SerializedName("Email") var email: String? = null
)

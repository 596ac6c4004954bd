/*
 * Wraps the customer details that arrive under the JSON key ActualCustomer.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingUserInfoJson(
    @SerializedName("ActualCustomer")
    var customerInfo: BookingAdditionalInfoJson? = null
)

/*
 * Groups terminals by airport, reading the JSON keys CDG and ORY into two nullable terminal lists.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingTerminalsJson(
    @SerializedName("CDG")
    var cdgTerminals: List<BookingTerminalJson>? = null,

    @SerializedName("ORY")
    var orlyTerminals: List<BookingTerminalJson>? = null
)

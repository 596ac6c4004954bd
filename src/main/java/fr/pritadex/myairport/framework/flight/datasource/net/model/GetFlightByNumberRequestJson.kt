/*
 * Request body holding a flight number and a date, both plain strings, sent under FlightNumber and
 * FlightDate.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetFlightByNumberRequestJson(
    @SerializedName("FlightNumber")
    var flightNumber: String? = null,
    @SerializedName("FlightDate")
    var flightDate: String? = null
)

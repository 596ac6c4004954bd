/*
 * Splits flights into departures and arrivals; a missing JSON key leaves its list null rather than
 * empty.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NextFlightsJson(
    @SerializedName("Departures")
    var departureFlight: List<FlightJson>? = null,
    @SerializedName("Arrivals")
    var arrivalFlight: List<FlightJson>? = null
)

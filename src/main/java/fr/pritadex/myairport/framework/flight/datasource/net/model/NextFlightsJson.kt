package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import json.JsonKey

/**
 * Keys Departures and Arrivals map to differently named properties; an absent list stays null, not
 * empty.
 */
@Keep
data class NextFlightsJson(
    @JsonKey("Departures")
    var departureFlight: List<FlightJson>? = null,
    @JsonKey("Arrivals")
    var arrivalFlight: List<FlightJson>? = null
)

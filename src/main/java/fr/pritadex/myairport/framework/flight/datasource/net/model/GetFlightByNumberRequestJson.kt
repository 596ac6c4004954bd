package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import json.JsonKey

/**
 * Both fields default to null; JsonKey gives the key each is sent under.
 */
@Keep
data class GetFlightByNumberRequestJson(
    @JsonKey("FlightNumber")
    var flightNumber: String? = null,
    @JsonKey("FlightDate")
    var flightDate: String? = null
)

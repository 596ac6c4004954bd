package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class FlightTransportBagageJson(
    @JsonKey("CompositeKey")
    var compositeKey: String? = null,
    @JsonKey("AirportCode")
    var airportCode: String? = null,
    @JsonKey("PlatformId")
    var platformId: Int? = null,
    @JsonKey("FlightDateTime")
    var flightDateTime: String? = null,
    @JsonKey("FlightNumber")
    var flightNumber: String? = null,
    @JsonKey("DepartureCity")
    var departureCity: String? = null,
    @JsonKey("ArrivalCity")
    var arrivalCity: String? = null,
    @JsonKey("TerminalCode")
    var terminalCode: String? = null,
    @JsonKey("IsArrival")
    var isArrival: Boolean? = null,

    @JsonKey("TerminalLongName")
    var terminalLongName: String? = null,
    @JsonKey("DepartureDate")
    var departureDate: String? = null,
    @JsonKey("ArrivalDate")
    var arrivalDate: String? = null,
    @JsonKey("AirlineName")
    var airlineName: String? = null
)

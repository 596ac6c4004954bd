package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlightJson(
    @field:JsonKey("CompositeKey") var compositeKey: String,
    @field:JsonKey("FlightName") var flightName: String? = null,
    @field:JsonKey("ArrivalDate") var arrivalDate: Long? = null,
    @field:JsonKey("ArrivalTime") var arrivalTime: Long? = null,
    @field:JsonKey("DepartureDate") var departureDate: Long? = null,
    @field:JsonKey("DepartureTime") var departureTime: Long? = null,
    @field:JsonKey("CodeAirportDepart") var departureIataCode: String? = null,
    @field:JsonKey("CodeAirportArrivee") var arrivalIataCode: String? = null,
    @field:JsonKey("AirportDepartName") var departureAirportName: String? = null,
    @field:JsonKey("AirportArrivalName") var arrivalAirportName: String? = null,
    @field:JsonKey("Status") var statusLabel: String? = null,
    @field:JsonKey("CompagnyName") var airlineName: String? = null,
    @field:JsonKey("TerminalLongName") var terminalLongName: String? = null,
    @field:JsonKey("DepartureDateTime") var departureDateTime: String? = null,
    @field:JsonKey("ArrivalDateTime") var arrivalDateTime: String? = null,
    @field:JsonKey("IsDepartureTimeAvailable") var isDepartureTimeAvailable: Boolean? = null,
    @field:JsonKey("IsArrivalTimeAvailable") var isArrivalTimeAvailable: Boolean? = null,
    @field:JsonKey("StatusName") var statusName: String? = null
)

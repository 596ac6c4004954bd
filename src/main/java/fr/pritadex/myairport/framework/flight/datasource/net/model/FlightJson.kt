/*
 * Holds one flight as read from JSON, with Gson filling each property from the key named in its
 * SerializedName annotation. Departure and arrival times arrive as separate date and time Long
 * values, as DateTime strings, and with a flag for whether each time is available. Every property
 * except compositeKey is nullable and defaults to null.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class. The field: target puts each
 * SerializedName on the backing field, which is where Gson reads the names.
 */
@Keep
data class FlightJson(
    @field:SerializedName("CompositeKey") var compositeKey: String,
    @field:SerializedName("FlightName") var flightName: String? = null,
    @field:SerializedName("ArrivalDate") var arrivalDate: Long? = null,
    @field:SerializedName("ArrivalTime") var arrivalTime: Long? = null,
    @field:SerializedName("DepartureDate") var departureDate: Long? = null,
    @field:SerializedName("DepartureTime") var departureTime: Long? = null,
    @field:SerializedName("CodeAirportDepart") var departureIataCode: String? = null,
    @field:SerializedName("CodeAirportArrivee") var arrivalIataCode: String? = null,
    @field:SerializedName("AirportDepartName") var departureAirportName: String? = null,
    @field:SerializedName("AirportArrivalName") var arrivalAirportName: String? = null,
    @field:SerializedName("Status") var statusLabel: String? = null,
    @field:SerializedName("CompagnyName") var airlineName: String? = null,
    @field:SerializedName("TerminalLongName") var terminalLongName: String? = null,
    @field:SerializedName("DepartureDateTime") var departureDateTime: String? = null,
    @field:SerializedName("ArrivalDateTime") var arrivalDateTime: String? = null,
    @field:SerializedName("IsDepartureTimeAvailable") var isDepartureTimeAvailable: Boolean? = null,
    @field:SerializedName("IsArrivalTimeAvailable") var isArrivalTimeAvailable: Boolean? = null,
    @field:SerializedName("StatusName") var statusName: String? = null
)

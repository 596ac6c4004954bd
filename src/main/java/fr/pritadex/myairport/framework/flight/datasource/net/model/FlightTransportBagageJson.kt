/*
 * Maps one flight record from JSON: airport, platform, flight number, cities, terminal, direction
 * and airline. Every property is nullable with a null default, so a key missing from the payload
 * stays null. Dates and times stay as raw strings and are not parsed here.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key, so renaming a property leaves the wire format unchanged;
 * a null isArrival means the direction is unknown, not departure.
 */
@Keep
data class FlightTransportBagageJson(
    @SerializedName("CompositeKey")
    var compositeKey: String? = null,
    @SerializedName("AirportCode")
    var airportCode: String? = null,
    @SerializedName("PlatformId")
    var platformId: Int? = null,
    @SerializedName("FlightDateTime")
    var flightDateTime: String? = null,
    @SerializedName("FlightNumber")
    var flightNumber: String? = null,
    @SerializedName("DepartureCity")
    var departureCity: String? = null,
    @SerializedName("ArrivalCity")
    var arrivalCity: String? = null,
    @SerializedName("TerminalCode")
    var terminalCode: String? = null,
    @SerializedName("IsArrival")
    var isArrival: Boolean? = null,

    @SerializedName("TerminalLongName")
    var terminalLongName: String? = null,
    @SerializedName("DepartureDate")
    var departureDate: String? = null,
    @SerializedName("ArrivalDate")
    var arrivalDate: String? = null,
    @SerializedName("AirlineName")
    var airlineName: String? = null
)

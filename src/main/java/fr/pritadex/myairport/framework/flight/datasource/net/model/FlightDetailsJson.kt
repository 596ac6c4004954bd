/*
 * Holds one flight's details as parsed from a JSON response by Gson, which fills each property
 * from the JSON key named in its @SerializedName annotation rather than from the Kotlin property
 * name, so keys such as CodeDepartureAirport land in departureIataCode. The class does no
 * conversion or validation of its own: dates and times arrive both as Long fields and as the
 * DepartureDateTime and ArrivalDateTime strings, and both forms are kept side by side. Stop-overs
 * are parsed into nested StopOverJson objects.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class FlightDetailsJson(

    @SerializedName("CompositeKey")
    var compositeKey: String,

    @SerializedName("FlightName")
    var flightName: String? = null,

    @SerializedName("ArrivalDate")
    var arrivalDate: Long? = null,

    @SerializedName("ArrivalTime")
    var arrivalTime: Long? = null,

    @SerializedName("DepartureDate")
    var departureDate: Long? = null,

    @SerializedName("DepartureTime")
    var departureTime: Long? = null,

    @SerializedName("CodeDepartureAirport")
    var departureIataCode: String? = null,

    @SerializedName("CodeArrivalAirport")
    var arrivalIataCode: String? = null,

    @SerializedName("NameDepartureAirport")
    var departureAirportName: String? = null,

    @SerializedName("NameArrivalAirport")
    var arrivalAirportName: String? = null,

    @SerializedName("Status")
    var status: String? = null,

    @SerializedName("FlightCompanyName")
    var airlineName: String? = null,

    @SerializedName("FlightCompanyCode")
    var airlineCode: String? = null,

    @SerializedName("FlightCompanyPhone")
    var airlinePhone: String? = null,

    @SerializedName("PlaneType")
    var planeType: String? = null,

    @SerializedName("IsArrival")
    var isArrival: Boolean? = null,

    @SerializedName("BoardingGate")
    var boardingGate: String? = null,

    @SerializedName("ExitGate")
    var exitGate: String? = null,

    @SerializedName("CheckInArea")
    var checkingArea: String? = null,

    @SerializedName("LuggageDelivery")
    var luggageDeliveryGate: String? = null,

    @SerializedName("StopOvers")
    var stopOvers: List<StopOverJson>? = null,

    @SerializedName("LuggageStatus")
    var luggageStatus: String? = null,

    @SerializedName("LuggageDeliveryStart")
    var luggageDeliveryBeginningDate: Long? = null,

    @SerializedName("LuggageDeliveryEnd")
    var luggageDeliveryArrivalDate: Long? = null,

    @SerializedName("DelayLuggageDelivery")
    var delayLuggageDelivery: Long? = null,

    @SerializedName("TerminalLongName")
    var terminalLongName: String? = null,

    @SerializedName("TerminalCode")
    var terminalCode: String? = null,

    @SerializedName("DepartureDateTime")
    var departureDateTime: String? = null,

    @SerializedName("ArrivalDateTime")
    var arrivalDateTime: String? = null,

    @SerializedName("IsDepartureTimeAvailable")
    var isDepartureTimeAvailable: Boolean? = null,

    @SerializedName("IsArrivalTimeAvailable")
    var isArrivalTimeAvailable: Boolean? = null,

    @SerializedName("ShareLink")
    var shareLink: String? = null,

    @SerializedName("PoiTerminalId")
    var poiTerminalId: String? = null,

    @SerializedName("StatusName")
    var statusName: String? = null,

    @SerializedName("CheckInPoiId")
    var checkInPoiId: String? = null,

    @SerializedName("BoardingPoiId")
    var boardingPoiId: String? = null
)

package fr.pritadex.myairport.framework.flight.datasource.net.model

import json.JsonKey

import androidx.annotation.Keep

@Keep
data class FlightDetailsJson(

    @JsonKey("CompositeKey")
    var compositeKey: String,

    @JsonKey("FlightName")
    var flightName: String? = null,

    @JsonKey("ArrivalDate")
    var arrivalDate: Long? = null,

    @JsonKey("ArrivalTime")
    var arrivalTime: Long? = null,

    @JsonKey("DepartureDate")
    var departureDate: Long? = null,

    @JsonKey("DepartureTime")
    var departureTime: Long? = null,

    @JsonKey("CodeDepartureAirport")
    var departureIataCode: String? = null,

    @JsonKey("CodeArrivalAirport")
    var arrivalIataCode: String? = null,

    @JsonKey("NameDepartureAirport")
    var departureAirportName: String? = null,

    @JsonKey("NameArrivalAirport")
    var arrivalAirportName: String? = null,

    @JsonKey("Status")
    var status: String? = null,

    @JsonKey("FlightCompanyName")
    var airlineName: String? = null,

    @JsonKey("FlightCompanyCode")
    var airlineCode: String? = null,

    @JsonKey("FlightCompanyPhone")
    var airlinePhone: String? = null,

    @JsonKey("PlaneType")
    var planeType: String? = null,

    @JsonKey("IsArrival")
    var isArrival: Boolean? = null,

    @JsonKey("BoardingGate")
    var boardingGate: String? = null,

    @JsonKey("ExitGate")
    var exitGate: String? = null,

    @JsonKey("CheckInArea")
    var checkingArea: String? = null,

    @JsonKey("LuggageDelivery")
    var luggageDeliveryGate: String? = null,

    @JsonKey("StopOvers")
    var stopOvers: List<StopOverJson>? = null,

    @JsonKey("LuggageStatus")
    var luggageStatus: String? = null,

    @JsonKey("LuggageDeliveryStart")
    var luggageDeliveryBeginningDate: Long? = null,

    @JsonKey("LuggageDeliveryEnd")
    var luggageDeliveryArrivalDate: Long? = null,

    @JsonKey("DelayLuggageDelivery")
    var delayLuggageDelivery: Long? = null,

    @JsonKey("TerminalLongName")
    var terminalLongName: String? = null,

    @JsonKey("TerminalCode")
    var terminalCode: String? = null,

    @JsonKey("DepartureDateTime")
    var departureDateTime: String? = null,

    @JsonKey("ArrivalDateTime")
    var arrivalDateTime: String? = null,

    @JsonKey("IsDepartureTimeAvailable")
    var isDepartureTimeAvailable: Boolean? = null,

    @JsonKey("IsArrivalTimeAvailable")
    var isArrivalTimeAvailable: Boolean? = null,

    @JsonKey("ShareLink")
    var shareLink: String? = null,

    @JsonKey("PoiTerminalId")
    var poiTerminalId: String? = null,

    @JsonKey("StatusName")
    var statusName: String? = null,

    @JsonKey("CheckInPoiId")
    var checkInPoiId: String? = null,

    @JsonKey("BoardingPoiId")
    var boardingPoiId: String? = null
)

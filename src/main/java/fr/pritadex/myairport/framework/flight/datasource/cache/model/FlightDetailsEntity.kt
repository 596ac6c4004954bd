/*
 * Holds one cached flight's details as a data class, with one required compositeKey and every
 * other field nullable and defaulting to null, so an entity can be built from the key alone and
 * filled with whatever values are known.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from removing or renaming this class and its fields. Equality and copy
 * cover every constructor field, including the nested stop-over list.
 */
@Keep
data class FlightDetailsEntity(
    val compositeKey: String,
    val flightName: String? = null,
    val departureIataCode: String? = null,
    val arrivalIataCode: String? = null,
    val departureAirportName: String? = null,
    val arrivalAirportName: String? = null,

    val statusLabel: String? = null,
    val airlineName: String? = null,
    val airlineCode: String? = null,
    val airlinePhone: String? = null,

    val planeType: String? = null,
    val isArrival: Boolean? = null,
    val boardingGate: String? = null,
    val exitGate: String? = null,
    val checkingArea: String? = null,
    val luggageDeliveryGate: String? = null,

    val stopOvers: List<StopOverEntity>? = null,
    val luggageStatus: String? = null,
    val luggageDeliveryBeginningDate: Long? = null,
    val luggageDeliveryArrivalDate: Long? = null,
    val delayLuggageDelivery: Long? = null,

    val terminalLongName: String? = null,
    val terminalCode: String? = null,

    val departureDateTime: String? = null,
    val arrivalDateTime: String? = null,
    val isDepartureTimeAvailable: Boolean? = null,
    val isArrivalTimeAvailable: Boolean? = null,

    val shareLink: String? = null,

    val poiTerminalId: String? = null,

    val statusName: String? = null,

    val checkInPoiId: String? = null,
    val boardingPoiId: String? = null
)

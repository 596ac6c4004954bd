/*
 * Holds the details of one flight as an immutable value, with departure and arrival times as
 * OffsetDateTime, gates, terminal, luggage and stop-over data.
 */
package fr.pritadex.myairport.core.domain.model.flight

import java.time.OffsetDateTime

/**
 * Only compositeKey is required and every other property defaults to null, so an instance can
 * start from the key alone and be filled in later through copy(). Being a data class, equality
 * covers all properties, so two instances with the same compositeKey but different statusLabel are
 * not equal.
 */
data class FlightDetails(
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
    val stopOvers: List<StopOver>? = null,
    val luggageStatus: String? = null,
    val luggageDeliveryBeginningDate: Long? = null,
    val luggageDeliveryArrivalDate: Long? = null,
    val delayLuggageDelivery: Long? = null,
    val terminalLongName: String? = null,
    val terminalCode: String? = null,
    val departureDateTime: OffsetDateTime? = null,
    val arrivalDateTime: OffsetDateTime? = null,
    val isDepartureTimeAvailable: Boolean? = null,
    val isArrivalTimeAvailable: Boolean? = null,
    val shareLink: String? = null,
    val poiTerminalId: String? = null,
    val statusName: String? = null,
    val checkInPoiId: String? = null,
    val boardingPoiId: String? = null
)

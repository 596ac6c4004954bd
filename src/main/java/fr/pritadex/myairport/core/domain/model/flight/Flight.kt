package fr.pritadex.myairport.core.domain.model.flight

import java.time.OffsetDateTime

/**
 * Domain representation of the Flight Object.
 *
 * @property compositeKey unique identifier for a given flight for all Airports.
 * @property flightName A unique identifier of the flight of the current airport.
 * @property departureIataCode The airport's iataCode where the flight is starting.
 * @property arrivalIataCode The airport's iataCode where flight is going to.
 * @property departureAirportName The airport's name where the flight is starting.
 * @property arrivalAirportName The airport's name where flight is going to.
 * @property statusLabel The label of the current flight status.
 * @property airlineName The airline company name of the current flight.
 * @property terminalLongName The flight's terminal name.
 * @property departureDateTime The flight's departure date and time.
 * @property arrivalDateTime The flight's arrival date and time.
 * @property isDepartureTimeAvailable Whether the departure time of the current flight is available.
 * @property isArrivalTimeAvailable Whether the arrival time of the current flight is available.
 * @property statusName A name for the current flight status.
 */
data class Flight(
    var compositeKey: String,
    var flightName: String? = null,
    var departureIataCode: String? = null,
    var arrivalIataCode: String? = null,
    var departureAirportName: String? = null,
    var arrivalAirportName: String? = null,
    var statusLabel: String? = null,
    var airlineName: String? = null,
    var terminalLongName: String? = null,
    var departureDateTime: OffsetDateTime? = null,
    var arrivalDateTime: OffsetDateTime? = null,
    var isDepartureTimeAvailable: Boolean? = null,
    var isArrivalTimeAvailable: Boolean? = null,
    var statusName: String? = null,
)

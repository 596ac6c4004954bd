package app.mapper

import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.Flight
import fr.pritadex.myairport.framework.flight.datasource.cache.model.AirlineEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.flight.datasource.net.model.AirlineJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.DestinationJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson

/** The cached and the backend's flight models as domain models. */
fun AirlineEntity.airlineFromEntity(): Airline = Airline(
    iataCode, name, logoURL, street, city, postCode, infoPhoneNumber, bookingPhoneNumber,
    destinations?.map { it.destinationFromEntity() }
)

fun DestinationEntity.destinationFromEntity(): Destination = Destination(iataCode, name, country)

fun AirlineJson.toAirline(): Airline = Airline(
    iataCode, name, logoURL, street, city, postCode, infoPhoneNumber, bookingPhoneNumber,
    destinations?.map { it.toDestination() }
)

fun DestinationJson.toDestination(): Destination = Destination(iataCode.orEmpty(), name, country)

fun FlightDetailsJson.toFlight(): Flight = Flight(
    compositeKey = compositeKey,
    flightName = flightName,
    departureIataCode = departureIataCode,
    arrivalIataCode = arrivalIataCode,
    departureAirportName = departureAirportName,
    arrivalAirportName = arrivalAirportName,
    statusLabel = status,
    airlineName = airlineName,
    terminalLongName = terminalLongName,
    departureDateTime = departureDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
    arrivalDateTime = arrivalDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
    isDepartureTimeAvailable = isDepartureTimeAvailable,
    isArrivalTimeAvailable = isArrivalTimeAvailable,
    statusName = statusName
)

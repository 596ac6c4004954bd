/*
 * Maps cached entities and backend JSON for airlines, destinations and flights into domain models.
 * An airline's destinations go through the destination mapper of the same source: entity to
 * entity, JSON to JSON. Flight JSON feeds two models: a smaller Flight and a fuller FlightDetails.
 * Both parse their date-time strings with DateTimeUtils.parseIsoDateTime only when present, so a
 * null string stays null.
 */
package app.mapper

import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.Flight
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.flight.StopOver
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.framework.flight.datasource.cache.model.AirlineEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.flight.datasource.net.model.AirlineJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.DestinationJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapJson

/** The cached and the backend's flight models as domain models. */
fun AirlineEntity.airlineFromEntity(): Airline = Airline(
    iataCode, name, logoURL, street, city, postCode, infoPhoneNumber, bookingPhoneNumber,
    destinations?.map { it.destinationFromEntity() }
)

/**
 * The cached fields pass through unchanged. Unlike toDestination, no fallback is applied to
 * iataCode here.
 */
fun DestinationEntity.destinationFromEntity(): Destination = Destination(iataCode, name, country)

/**
 * Takes the same arguments in the same order as airlineFromEntity. A null destinations list stays
 * null and an empty one stays empty.
 */
fun AirlineJson.toAirline(): Airline = Airline(
    iataCode, name, logoURL, street, city, postCode, infoPhoneNumber, bookingPhoneNumber,
    destinations?.map { it.toDestination() }
)

/**
 * A missing IATA code becomes an empty string, so the domain Destination always receives a code.
 * name and country pass through as they are.
 */
fun DestinationJson.toDestination(): Destination = Destination(iataCode.orEmpty(), name, country)

/**
 * Takes a subset of FlightDetailsJson. The JSON's status goes to statusLabel while statusName is
 * copied under its own name, so the two stay separate fields. What an unparseable date string does
 * depends on parseIsoDateTime.
 */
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

/**
 * Same status and date handling as toFlight, plus gates, luggage, terminal code, share link and
 * POI ids. Each stop-over becomes a StopOver built from its code and name, and a null list stays
 * null. Roadmap.toRoadmapModel reads fields with these same names from a roadmap's flight.
 */
fun FlightDetailsJson.toFlightDetails(): FlightDetails = FlightDetails(
    compositeKey = compositeKey,
    flightName = flightName,
    departureIataCode = departureIataCode,
    arrivalIataCode = arrivalIataCode,
    departureAirportName = departureAirportName,
    arrivalAirportName = arrivalAirportName,
    statusLabel = status,
    airlineName = airlineName,
    airlineCode = airlineCode,
    airlinePhone = airlinePhone,
    planeType = planeType,
    isArrival = isArrival,
    boardingGate = boardingGate,
    exitGate = exitGate,
    checkingArea = checkingArea,
    luggageDeliveryGate = luggageDeliveryGate,
    stopOvers = stopOvers?.map { StopOver(it.stopOverCode, it.stopOverName) },
    luggageStatus = luggageStatus,
    luggageDeliveryBeginningDate = luggageDeliveryBeginningDate,
    luggageDeliveryArrivalDate = luggageDeliveryArrivalDate,
    delayLuggageDelivery = delayLuggageDelivery,
    terminalLongName = terminalLongName,
    terminalCode = terminalCode,
    departureDateTime = departureDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
    arrivalDateTime = arrivalDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
    isDepartureTimeAvailable = isDepartureTimeAvailable,
    isArrivalTimeAvailable = isArrivalTimeAvailable,
    shareLink = shareLink,
    poiTerminalId = poiTerminalId,
    statusName = statusName,
    checkInPoiId = checkInPoiId,
    boardingPoiId = boardingPoiId
)

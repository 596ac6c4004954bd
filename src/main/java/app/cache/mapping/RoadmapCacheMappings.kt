/*
 * Converts a saved roadmap and its flight details between the cache entities and the domain model,
 * and also defines a title-case helper for strings. Most flight fields copy across unchanged. The
 * two flight date-times are the exception: the entity holds them as ISO strings and the model as
 * parsed values, and DateTimeUtils converts in each direction while leaving null as null.
 * Stop-over lists are mapped element by element, and a null list stays null rather than becoming
 * empty. Each direction mirrors the other field for field, with toRoadmap and toFlightDetails
 * reading and toRoadmapEntity and toFlightDetailsEntity writing.
 */
package app.cache.mapping

import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.flight.StopOver
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.framework.flight.datasource.cache.model.FlightDetailsEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.StopOverEntity
import fr.pritadex.myairport.framework.roadmap.cache.model.RoadmapEntity

/**
 * Any space, '-', '.', '&', '/' or ',' restarts capitalisation, and every other letter is
 * lowercased. For example, "SAINT-DENIS/paris" becomes "Saint-Denis/Paris".
 */
fun String.toTitleCase(): String {
    val builder = StringBuilder()
    // Starts true so the first character of the string is title-cased, turning "paris" into
    // "Paris".
    var nextUpper = true

    // Walks the characters once. An empty string gives an empty result.
    this.toCharArray().forEach { char ->
        builder.append(if (Character.isSpaceChar(char) || char == '-' || char == '.' || char == '&' || char == '/' || char == ',') {
            // A separator is appended unchanged and makes the next character title-cased. A run of
            // separators only keeps the flag set, so "a--b" becomes "A--B".
            nextUpper = true
            char
        } else if (nextUpper) {
            // Any character clears the flag, digits included. "3B" therefore becomes "3b", and
            // "1st" stays "1st".
            nextUpper = false
            Character.toTitleCase(char)
        } else {
            // Capitals that do not follow a separator are lowercased too, so "McDonald" becomes
            // "Mcdonald".
            Character.toLowerCase(char)
        })
    }
    return builder.toString()
}

/**
 * Copies id and creationDate unchanged and converts the nested flight through toFlightDetails.
 */
fun RoadmapEntity.toRoadmap() = Roadmap(
    id = id,
    creationDate = creationDate,
    flight = flight.toFlightDetails()
)

/**
 * The date-time strings are passed to DateTimeUtils.parseIsoDateTime only when non-null. A missing
 * time stays null in the model. A null stop-over list stays null, and an empty list stays empty.
 */
fun FlightDetailsEntity.toFlightDetails() = FlightDetails(
    compositeKey = compositeKey,
    flightName = flightName,
    departureIataCode = departureIataCode,
    arrivalIataCode = arrivalIataCode,
    departureAirportName = departureAirportName,
    arrivalAirportName = arrivalAirportName,
    statusLabel = statusLabel,
    airlineName = airlineName,
    airlineCode = airlineCode,
    airlinePhone = airlinePhone,
    planeType = planeType,
    isArrival = isArrival,
    boardingGate = boardingGate,
    exitGate = exitGate,
    checkingArea = checkingArea,
    luggageDeliveryGate = luggageDeliveryGate,
    stopOvers = stopOvers?.map { stopOver -> stopOver.toStopOver() },
    luggageStatus = luggageStatus,
    luggageDeliveryBeginningDate = luggageDeliveryBeginningDate,
    luggageDeliveryArrivalDate = luggageDeliveryArrivalDate,
    delayLuggageDelivery = delayLuggageDelivery,
    terminalLongName = terminalLongName,
    terminalCode = terminalCode,
    departureDateTime = departureDateTime?.let { d -> DateTimeUtils.parseIsoDateTime(d) },
    arrivalDateTime = arrivalDateTime?.let { d -> DateTimeUtils.parseIsoDateTime(d) },
    isDepartureTimeAvailable = isDepartureTimeAvailable,
    isArrivalTimeAvailable = isArrivalTimeAvailable,
    shareLink = shareLink,
    poiTerminalId = poiTerminalId,
    statusName = statusName,
    checkInPoiId = checkInPoiId,
    boardingPoiId = boardingPoiId
)

/**
 * Copies the code and name of a single stop-over.
 */
fun StopOverEntity.toStopOver() = StopOver(
    stopOverCode = stopOverCode,
    stopOverName = stopOverName
)

/**
 * Inverse of toRoadmap: the flight goes through toFlightDetailsEntity and the other fields are
 * copied.
 */
fun Roadmap.toRoadmapEntity() = RoadmapEntity(
    id = id,
    creationDate = creationDate,
    flight = flight.toFlightDetailsEntity()
)

/**
 * The date-times go back to strings through toIsoString, called inside with(DateTimeUtils) so that
 * the call resolves against that object's members. Nulls stay null, and stop-overs are mapped one
 * by one.
 */
fun FlightDetails.toFlightDetailsEntity() = FlightDetailsEntity(
    compositeKey = compositeKey,
    flightName = flightName,
    departureIataCode = departureIataCode,
    arrivalIataCode = arrivalIataCode,
    departureAirportName = departureAirportName,
    arrivalAirportName = arrivalAirportName,
    statusLabel = statusLabel,
    airlineName = airlineName,
    airlineCode = airlineCode,
    airlinePhone = airlinePhone,
    planeType = planeType,
    isArrival = isArrival,
    boardingGate = boardingGate,
    exitGate = exitGate,
    checkingArea = checkingArea,
    luggageDeliveryGate = luggageDeliveryGate,
    stopOvers = stopOvers?.map { stopOver -> stopOver.toStopOverEntity() },
    luggageStatus = luggageStatus,
    luggageDeliveryBeginningDate = luggageDeliveryBeginningDate,
    luggageDeliveryArrivalDate = luggageDeliveryArrivalDate,
    delayLuggageDelivery = delayLuggageDelivery,
    terminalLongName = terminalLongName,
    terminalCode = terminalCode,
    departureDateTime = departureDateTime?.let { d -> with(DateTimeUtils) { d.toIsoString() } },
    arrivalDateTime = arrivalDateTime?.let { d -> with(DateTimeUtils) { d.toIsoString() } },
    isDepartureTimeAvailable = isDepartureTimeAvailable,
    isArrivalTimeAvailable = isArrivalTimeAvailable,
    shareLink = shareLink,
    poiTerminalId = poiTerminalId,
    statusName = statusName,
    checkInPoiId = checkInPoiId,
    boardingPoiId = boardingPoiId
)

/**
 * Inverse of toStopOver, with the same two fields.
 */
fun StopOver.toStopOverEntity() = StopOverEntity(
    stopOverCode = stopOverCode,
    stopOverName = stopOverName
)

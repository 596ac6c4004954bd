package app.flightsearch

/**
 * Nothing here checks closestFlightIndex against the size of flights.
 */
data class FlightResultsModel(val flights: List<Any?>, val closestFlightIndex: Int)

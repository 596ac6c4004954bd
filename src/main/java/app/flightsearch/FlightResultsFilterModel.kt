/*
 * Current flight result filters; the airport, terminal and airline fields are each nullable.
 */
package app.flightsearch

data class FlightResultsFilterModel(
    val airport: FlightResultsFilterAirportModel?,
    val terminal: FlightResultsFilterTerminalModel?,
    val airline: FlightResultsFilterAirlineModel?
)

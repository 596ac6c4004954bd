/*
 * Filter option for an airport; its name fulfils the FilterItem contract.
 */
package app.flightsearch

data class FlightResultsFilterAirportModel(override val name: String) : FilterItem

/*
 * Filter option for an airline; its name fulfils the FilterItem contract.
 */
package app.flightsearch

data class FlightResultsFilterAirlineModel(override val name: String) : FilterItem

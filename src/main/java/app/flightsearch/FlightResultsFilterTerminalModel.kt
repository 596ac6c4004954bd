/*
 * Filter option for a terminal; its name fulfils the FilterItem contract.
 */
package app.flightsearch

data class FlightResultsFilterTerminalModel(override val name: String) : FilterItem

/*
 * Wraps a query string so it can appear as a DestinationItem.
 */
package app.flightsearch

data class FlightSearchQueryModel(val query: String) : DestinationItem

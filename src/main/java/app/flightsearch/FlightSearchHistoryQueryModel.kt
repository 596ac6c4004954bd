/*
 * Wraps a history query string so it can appear as a DestinationItem.
 */
package app.flightsearch

data class FlightSearchHistoryQueryModel(val query: String) : DestinationItem

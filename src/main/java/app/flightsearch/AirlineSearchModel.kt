/*
 * Airline search criteria pairing an optional destination entry with an optional country entry.
 */
package app.flightsearch

data class AirlineSearchModel(val destination: AirlineSearchDestinationModel?, val country: AirlineSearchCountryModel?)

/*
 * Search list entry holding one country name as a SearchItem.
 */
package app.flightsearch

data class AirlineSearchCountryModel(val country: String) : SearchItem

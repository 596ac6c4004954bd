package app.flightsearch

/**
 * One row of the airline search suggestions: an airline, a destination or a country.
 */
interface SearchItem

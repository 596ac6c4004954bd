package app.flightsearch

/**
 * The row without data above the search history in the destination list.
 */
class FlightSearchEmptyModel : DestinationItem

package app.flightsearch

/**
 * One row of the flight destination type-ahead: a query, a destination or a history entry.
 */
interface DestinationItem

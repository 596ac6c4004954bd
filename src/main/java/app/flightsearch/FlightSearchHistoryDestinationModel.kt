/*
 * Wraps a Destination from search history as a DestinationItem entry.
 */
package app.flightsearch

import fr.pritadex.myairport.core.domain.model.flight.Destination

data class FlightSearchHistoryDestinationModel(val destination: Destination) : DestinationItem

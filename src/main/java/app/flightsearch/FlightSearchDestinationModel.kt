/*
 * Wraps one flight Destination so it can appear as a DestinationItem.
 */
package app.flightsearch

import fr.pritadex.myairport.core.domain.model.flight.Destination

data class FlightSearchDestinationModel(val destination: Destination) : DestinationItem

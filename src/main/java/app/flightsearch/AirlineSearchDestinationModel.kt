/*
 * Search list entry wrapping one flight Destination as a SearchItem.
 */
package app.flightsearch

import fr.pritadex.myairport.core.domain.model.flight.Destination

data class AirlineSearchDestinationModel(val destination: Destination) : SearchItem

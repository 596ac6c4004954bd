/*
 * Search list entry wrapping one airline light model, usable as a SearchItem.
 */
package app.flightsearch

import fr.pritadex.myairport.app_flight.model.AirlineLightModel

data class AirlineSearchAirlineModel(val airlineModel: AirlineLightModel) : SearchItem

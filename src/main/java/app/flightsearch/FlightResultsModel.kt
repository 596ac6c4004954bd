/*
 * Flight list to display plus closestFlightIndex, an index into that list.
 */
package app.flightsearch

import fr.pritadex.myairport.app_flight.model.FlightModel

data class FlightResultsModel(val flights: List<FlightModel>, val closestFlightIndex: Int)

/*
 * Tells DiffUtil whether an old and a new position hold the same logical item by adding a key
 * comparison to the base ItemDiffCallback check. Mode 0 serves the search list and compares
 * destination IATA codes or history query text. Any other mode compares FlightModel composite
 * keys.
 */
package app.flight.search

import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchQueryModel
import app.recycler.ItemDiffCallback
import fr.pritadex.myairport.app_flight.model.FlightModel

class FlightDiffCallback(
    oldItems: ArrayList<Any>,
    newItems: List<Any>,
    val mode: Int
) : ItemDiffCallback(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> {
                // Both sides are cast to the old item's type, so the new item must have that type
                // once the base check passes. For example, two FlightSearchDestinationModel rows
                // with code "ABC" count as the same row, and so does any pair of
                // FlightSearchQueryModel rows. Types not listed here, such as the empty model,
                // never match.
                super.areItemsTheSame(oldItemPosition, newItemPosition)
                        && (oldItems[oldItemPosition] is FlightSearchQueryModel
                        || (oldItems[oldItemPosition] is FlightSearchDestinationModel && (oldItems[oldItemPosition] as FlightSearchDestinationModel).destination.iataCode == (newItems[newItemPosition] as FlightSearchDestinationModel).destination.iataCode)
                        || (oldItems[oldItemPosition] is FlightSearchHistoryDestinationModel && (oldItems[oldItemPosition] as FlightSearchHistoryDestinationModel).destination.iataCode == (newItems[newItemPosition] as FlightSearchHistoryDestinationModel).destination.iataCode)
                        || (oldItems[oldItemPosition] is FlightSearchHistoryQueryModel && (oldItems[oldItemPosition] as FlightSearchHistoryQueryModel).query == (newItems[newItemPosition] as FlightSearchHistoryQueryModel).query)
                        )
            }
            else -> super.areItemsTheSame(oldItemPosition, newItemPosition)
                    && (oldItems[oldItemPosition] as FlightModel).compositeKey == (newItems[newItemPosition] as FlightModel).compositeKey
        }
    }
}

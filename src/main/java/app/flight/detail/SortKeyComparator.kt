package app.flight.detail

import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchCountryModel
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.FilterItem
import fr.pritadex.myairport.core.domain.model.flight.Destination

/**
 * Orders lists by the name they show: kind 0 the airline search suggestions, kind 1 the filter
 * options, kind 2 the destinations. A null name sorts first.
 */
class SortKeyComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = compareValues(sortKey(a), sortKey(b))

    private fun sortKey(item: Any?): String? = when (kind) {
        0 -> when (item) {
            is AirlineSearchAirlineModel -> item.airlineModel.name
            is AirlineSearchDestinationModel -> item.destination.name
            is AirlineSearchCountryModel -> item.country
            else -> null
        }
        1 -> (item as FilterItem).name
        else -> (item as Destination).name
    }
}

/*
 * Builds the suggestion list only from the airlines and destinations already loaded into the view
 * model, with no fetch, then posts it on the main thread. Countries come from the destinations'
 * country field, and the whole list is sorted with SortKeyComparator(0) before posting.
 */
package app.flight.detail

import android.text.Editable
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchCountryModel
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.SearchItem
import fr.pritadex.myairport.app_flight.model.AirlineLightModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the airlines, destinations and countries that match [query], or an empty list when the
 * query is blank.
 */
suspend fun searchSuggestions(query: Editable?, viewModel: FlightSearchViewModel) {
    val q = query
    val vm = viewModel
    if (q == null || q.isBlank()) {
        withContext(Dispatchers.Main) { vm.suggestions.value = emptyList() }
    } else {
        val items = ArrayList<SearchItem>()
        vm.loadedAirlines?.forEach { airline ->
            val na = airline.name
            // Any case-insensitive occurrence in the name matches, e.g. "sair" matches "Corsair";
            // airlines with no name never match.
            if ((na != null && na.startsWith(q, true)) || airline.name?.contains(q, true) == true) {
                items.add(AirlineSearchAirlineModel(AirlineLightModel(airline.iataCode, airline.name)))
            }
        }
        vm.loadedDestinations?.forEach { destination ->
            val n = destination.name
            // Destinations match only at the start of the name or IATA code, e.g. "par" matches
            // "Paris" or "PAR".
            if ((n != null && n.startsWith(q, true)) || destination.iataCode.startsWith(q, true)) {
                items.add(AirlineSearchDestinationModel(destination))
            }
            val country = destination.country
            if (country != null && country.startsWith(q, true)) {
                // Each country is suggested only once
                if (items.none { i -> i is AirlineSearchCountryModel && i.country == country }) {
                    items.add(AirlineSearchCountryModel(country))
                }
            }
        }
        items.sortWith(SortKeyComparator(0))
        // While the loaded lists are still null, a non-blank query posts an empty list.
        withContext(Dispatchers.Main) { vm.suggestions.value = items }
    }
}

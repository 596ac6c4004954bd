package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment

// index 0 builds the results adapter, any other index refreshes the view model
class FragmentActionLambda(val owner: FlightResultsFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        val result: Any
        // Any nonzero index refreshes and returns Unit. Index 0 builds a fresh adapter on every
        // call.
        if (index != 0) {
            owner.flightViewModel.getFlightResults(forceRefresh = true)
            result = Unit
        } else {
            result = FlightListAdapter(SearchResultClickCallback(owner, 3))
        }
        return result
    }
}

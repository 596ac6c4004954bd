package app.flight.detail

import app.auth.Result2
import app.util.postResult

class CollectAirlineToLiveData(
    private var viewModel: FlightSearchViewModel

) {
    /**
     * Each airline result is passed to postResult along with the search loading state.
     */
    suspend fun invoke(it: Result2<*>) {
        postResult(it, viewModel.loadingState)
    }
}

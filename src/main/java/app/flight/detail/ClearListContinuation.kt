/*
 * Empties the search results, then runs LoadAllContinuation on the default dispatcher and waits
 * for its launched loads.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearListContinuation(
    private val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // postValue works off the main thread; observers get the empty list later.
        this.viewModel.resultsLive.postValue(emptyList())
        withContext(Dispatchers.Default, LoadAllContinuation(this.viewModel))
    }
}

/*
 * Calls the search view model's loadDestinations and suspends until it returns; the given scope is
 * unused.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope

class ReloadDataContinuation(
    private val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadDestinations()
    }
}

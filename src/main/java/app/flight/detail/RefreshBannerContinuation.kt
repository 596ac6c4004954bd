/*
 * Calls the search view model's loadAirlines and suspends until it returns; the given scope is
 * unused.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope

class RefreshBannerContinuation(
    private val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadAirlines()
    }
}

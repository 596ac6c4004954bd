/*
 * Launches loadDestinations and loadAirlines as two concurrent children of the given scope, with
 * no order between them; under withContext, the caller waits for both.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadAllContinuation(
    private val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = ReloadDataContinuation(this.viewModel))
        scope.launch(block = RefreshBannerContinuation(this.viewModel))
    }
}

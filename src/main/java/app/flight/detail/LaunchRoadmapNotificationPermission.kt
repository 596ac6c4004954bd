/*
 * Runs LoadFlightStatusTask for the search view model and the given AirlineSearchModel on the
 * Default dispatcher, passing on the caller's scope.
 */
package app.flight.detail

import app.flightsearch.AirlineSearchModel
import kotlinx.coroutines.Dispatchers.Default as DefaultDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LaunchRoadmapNotificationPermission(
    private var viewModel: FlightSearchViewModel,
    private var permissionState: AirlineSearchModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        withContext(DefaultDispatcher) {
            LoadFlightStatusTask(viewModel, permissionState).invoke(scope)
        }
    }
}

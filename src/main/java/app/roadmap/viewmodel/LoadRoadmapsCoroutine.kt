/*
 * Stores forceRefresh as the flight-notifications setting, then writes the same flag into the view
 * model on the main dispatcher.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadRoadmapsCoroutine(viewModel: RoadmapViewModel2, forceRefresh: Boolean) {
    viewModel.setFlightNotificationsActivatedUseCase.setFlightNotificationsActivated(forceRefresh)
    withContext(Dispatchers.Main) {
        SetLoadingStateCoroutine(viewModel, forceRefresh)
    }
}

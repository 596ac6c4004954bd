package app.flight.detail

import kotlinx.coroutines.CoroutineScope

/**
 * The push permission has been answered: the track button shows that following is in progress.
 */
class RoadmapPermissionHandledAction(private val viewModel: FlightDetailsViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.roadmapPermissionLiveData.value = true
    }
}

package app.flight.detail

import androidx.activity.ComponentActivity
import app.util.DefaultDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LaunchRoadmapCreation(
    private var viewModel: FlightDetailsViewModel,
    private var activity: ComponentActivity,

) {
    suspend fun invoke(scope: CoroutineScope) {
        // The whole roadmap flow runs on the default dispatcher; its branches switch dispatchers
        // themselves.
        withContext(DefaultDispatcher) {
            RoadmapCreationAction(viewModel, activity).invoke(scope)
        }
    }
}

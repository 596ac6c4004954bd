/*
 * Runs RoadmapCreationAction on the Default dispatcher and passes on the caller's scope.
 */
package app.flight.detail

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LaunchRoadmapCreation(
    private var viewModel: FlightDetailsViewModel,
    private var activity: ComponentActivity,

) {
    suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            // The scope given is the outer parameter, not the withContext receiver.
            RoadmapCreationAction(viewModel, activity).invoke(scope)
        }
    }
}

package app.flight.detail

import androidx.activity.ComponentActivity
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope

/**
 * The flight is already followed: opens its roadmap (flightCompositeKey holds the roadmap's id).
 */
class RoadmapCompositeKeyAction(
    private val viewModel: FlightDetailsViewModel,
    private val activity: ComponentActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        NavigationUtils2.navigate(HomeRoadmapRoute(viewModel.flightCompositeKey, 2), activity)
    }
}

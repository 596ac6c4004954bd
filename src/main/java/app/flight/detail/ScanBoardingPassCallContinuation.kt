/*
 * Navigates to a HomeRoadmapRoute keyed by the details view model's flight composite key, with 0
 * as its second argument, using the activity as context; the scope is unused.
 */
package app.flight.detail

import androidx.activity.ComponentActivity
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope

class ScanBoardingPassCallContinuation(
    private val viewModel: FlightDetailsViewModel,
    private val activity: ComponentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigationUtils2.navigate(
            HomeRoadmapRoute(this.viewModel.flightCompositeKey, 0),
            this.activity
        )
    }
}

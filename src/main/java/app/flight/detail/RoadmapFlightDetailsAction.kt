package app.flight.detail

import androidx.activity.ComponentActivity
import app.auth.Result2
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2

/**
 * Creates a roadmap from the loaded flight details and navigates to it.
 *
 * Without flight details, or when the creation yields no result, roadmap
 * notifications are enabled and polling starts for the flight instead.
 */
internal class RoadmapFlightDetailsAction(
        private val viewModel: FlightDetailsViewModel,
        private val activity: ComponentActivity,
        private val flightDetails: FlightDetailsModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        // The fallback runs when viewModel.flightDetails is null, and also when this let block
        // evaluates to null.
        viewModel.flightDetails?.let { fd ->
            (viewModel.handleRoadmapCreationUseCase.fetchFlight(fd.compositeKey) as Result2<Roadmap>).awaitOutcome(
                    onSuccess = { roadmap: Roadmap ->
                        // Navigation has to happen on the main thread.
                        withContext(Dispatchers.Main) {
                            // The roadmap id from the creation result identifies the destination
                            // route.
                            NavigationUtils2.navigate(HomeRoadmapRoute(roadmap.id, 2), activity)
                        }
                    },
                    onFailure = { respond ->
                        respond.processWithRetryDefault(
                                viewModel.airlineLiveData,
                                providedMatchers = hashMapOf(
                                        BusinessExceptionType.ROADMAP_MAXIMUM_NUMBER_REACHED to 2131822309
                                )
                        )
                    }
            )
        } ?: run {
            // Set before polling starts, so notifications are already enabled when polling begins.
            viewModel.roadmapNotificationsEnabled = true
            // Uses the constructor's flightDetails key, because the view model's copy may be null
            // on this path.
            viewModel.startPolling(activity, flightDetails.compositeKey)
        }
    }
}

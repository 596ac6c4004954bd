/*
 * Builds FlightDetailsViewModel for a ViewModelProvider. The factory holds the seven dependencies
 * and passes them to the constructor on each create call, whatever modelClass is requested.
 */
package app.flight.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import flight.FlightRepositoryHolderThree
import flight.FlightSearchPagerFactory
import app.indoor.poi.SyroNorService
import app.notification2.NotificationPermissionRequester
import app.notification2.NotificationTokenHandler
import app.roadmap.GetRoadmapDetailsUseCase
import app.misc.FlightDetailsBannerUseCase

class FlightDetailsViewModelFactory(
    private val getFlightUseCase: FlightRepositoryHolderThree,
    private val getAirlineUseCase: FlightSearchPagerFactory,
    private val handleRoadmapCreationUseCase: NotificationTokenHandler,
    private val isRouteAvailableUseCase: SyroNorService,
    private val getRoadmapsUseCase: GetRoadmapDetailsUseCase,
    private val getFlightDetailsBannerUseCase: FlightDetailsBannerUseCase,
    private val handleRoadmapNotificationPermissionUseCase: NotificationPermissionRequester,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments follow the view model's constructor order. Every model made by one factory
        // instance receives the same dependency objects.
        return FlightDetailsViewModel(
            getFlightUseCase,
            getAirlineUseCase,
            handleRoadmapCreationUseCase,
            isRouteAvailableUseCase,
            getRoadmapsUseCase,
            getFlightDetailsBannerUseCase,
            handleRoadmapNotificationPermissionUseCase,

        ) as T

    }

}

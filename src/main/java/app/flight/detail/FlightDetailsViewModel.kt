package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.banner.Banner
import app.lazy2.SynchronizedLazy
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Flight
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import java.util.Timer
import app.notification2.NotificationPermissionRequester
import app.notification2.NotificationTokenHandler
import app.indoor.poi.SyroNorService
import app.roadmap.GetRoadmapDetailsUseCase
import flight.FlightRepositoryHolderThree
import flight.FlightSearchPagerFactory
import app.misc.FlightDetailsBannerUseCase

/**
 * Flight detail screen state. It has constructor dependencies, so it is built through
 * FlightDetailsViewModelFactory.
 */
class FlightDetailsViewModel(
    val getFlightUseCase: FlightRepositoryHolderThree,
    private val getAirlineUseCase: FlightSearchPagerFactory,
    val handleRoadmapCreationUseCase: NotificationTokenHandler,
    val isRouteAvailableUseCase: SyroNorService,
    val getRoadmapsUseCase: GetRoadmapDetailsUseCase,
    val getFlightDetailsBannerUseCase: FlightDetailsBannerUseCase,
    val handleRoadmapNotificationPermissionUseCase: NotificationPermissionRequester,
    ) : ViewModel() {

    var flightCompositeKey: String? = null
    var airline: Airline? = null
    var flightDetails: FlightDetails? = null
    var roadmapNotificationsEnabled: Boolean = false
    var refreshTimer: Timer? = null

    /**
     * Each LiveData holder is created on first access through SynchronizedLazy.
     */
    /** The screen's display mode: loading, content, no data or error. */
    val flightsLiveData by SynchronizedLazy { MutableLiveData<Any>() }
    /** The track button's display mode, and the errors of following the flight. */
    val airlineLiveData by SynchronizedLazy { MutableLiveData<Any>() }
    val flightDetailsLiveData by SynchronizedLazy { MutableLiveData<FlightDetailsModel>() }
    /** The airline's logo URL. */
    val roadmapsLiveData by SynchronizedLazy { MutableLiveData<String?>() }
    val bannerLiveData by SynchronizedLazy { MutableLiveData<Banner>() }
    /** True while the flight is followed (a roadmap exists for it). */
    val loadingLiveData by SynchronizedLazy { MutableLiveData<Boolean>() }
    val routeAvailableLiveData by SynchronizedLazy { MutableLiveData<Boolean>() }
    val roadmapPermissionLiveData by SynchronizedLazy { MutableLiveData<Boolean>() }
    /** Failures of the check-in route. */
    val error by SynchronizedLazy { MutableLiveData<Any>() }
    val banner: MutableLiveData<Banner> get() = bannerLiveData
    /** The screen's display mode, under the name the detail loader (FlightDetailsLoadCoroutine) uses. */
    val detailsState: MutableLiveData<Any> get() = flightsLiveData
    /** Whether the way to the terminal is shown: a departure still to come with neither check-in area nor gate yet. */
    val showAccessLiveData by SynchronizedLazy { MutableLiveData<Boolean>() }

    suspend fun loadAirline(airlineCode: String) {
        // The airline is fetched only once; later calls return while it is set.
        if (airline != null) return

      ( getAirlineUseCase.searchFlights(FetchPolicy.CACHE_THEN_NETWORK, airlineCode) )
          .collect(FlightSearchCollector(this, 1))
    }
    @JvmName("flightsLiveDataOf") fun getFlightsLiveData(): MutableLiveData<Any> = flightsLiveData

    /** The flight's airline has loaded: its logo is shown. */
    fun onAirlineResult(result: Success<*>) {
        roadmapsLiveData.value = (result.data as Airline).logoURL
    }
    fun startPolling(activity: ComponentActivity?, flightCompositeKey: String?) {
        // The old timer is cancelled so that repeated calls never leave two polls running. A
        // cancelled Timer cannot schedule again, so a new one is made.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        // The first run starts at once, then repeats with a 30000 ms (30 s) delay between runs.
        refreshTimer?.schedule(FetchAirlineTimerTask(activity, this@FlightDetailsViewModel, flightCompositeKey), 0, 30000L)
    }

    /** Refreshes the shown flight every 30 s while the screen is started (onStop cancels it). */
    fun dismissFlightDetails(activity: ComponentActivity?, flightCompositeKey: String?) {
        refreshTimer?.cancel()
        refreshTimer = Timer()
        refreshTimer?.schedule(FetchAirlineTimerTask(activity, this@FlightDetailsViewModel, flightCompositeKey), 30000L, 30000L)
    }

    @JvmName("flightDetailsLiveDataOf") fun getFlightDetailsLiveData(): MutableLiveData<FlightDetailsModel> = flightDetailsLiveData

    override fun onCleared() {
        // Stops polling when the ViewModel is cleared, so the timer thread does not outlive it.
        refreshTimer?.cancel()
        super.onCleared()
    }

}

package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.auth.Result2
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
    private val isRouteAvailableUseCase: SyroNorService,
    val getRoadmapsUseCase: GetRoadmapDetailsUseCase,
    val getFlightDetailsBannerUseCase: FlightDetailsBannerUseCase,
    val handleRoadmapNotificationPermissionUseCase: NotificationPermissionRequester,
    ) : ViewModel() {

    var flightCompositeKey: String? = null
    var airline: Airline? = null
    var flightDetails: FlightDetails? = null
    var roadmapNotificationsEnabled: Boolean = false
    private var pollingTimer: Timer? = null

    /**
     * Each LiveData holder is created on first access through SynchronizedLazy.
     */
    val flightsLiveData by SynchronizedLazy { MutableLiveData<Result<Flight?>>() }
    val airlineLiveData by SynchronizedLazy { MutableLiveData<Result2<Airline?>>() }
    val flightDetailsLiveData by SynchronizedLazy { MutableLiveData<FlightDetailsModel>() }
    val roadmapsLiveData by SynchronizedLazy { MutableLiveData<DataLoadingState>() }
    val bannerLiveData by SynchronizedLazy { MutableLiveData<DataLoadingState>() }
    private val airlineLiveDataLoading by SynchronizedLazy { MutableLiveData<DataLoadingState>() }
    val routeAvailableLiveData by SynchronizedLazy { MutableLiveData<Boolean>() }
    val roadmapPermissionLiveData by SynchronizedLazy { MutableLiveData<Permission>() }

    suspend fun loadAirline(airlineCode: String) {
        // The airline is fetched only once; later calls return while it is set.
        if (airline != null) return

      ( getAirlineUseCase.searchFlights(FetchPolicy.CACHE_THEN_NETWORK, airlineCode) )
          .collect(FlightDetailsCollector(this, 1))
    }
    fun getFlightsLiveData(): MutableLiveData<Result<Flight?>> = flightsLiveData
    fun startPolling(activity: ComponentActivity?, flightCompositeKey: String?) {
        // The old timer is cancelled so that repeated calls never leave two polls running. A
        // cancelled Timer cannot schedule again, so a new one is made.
        pollingTimer?.cancel()
        pollingTimer = Timer()
        // The first run starts at once, then repeats with a 30000 ms (30 s) delay between runs.
        pollingTimer?.schedule(FetchAirlineTimerTask(activity, this@FlightDetailsViewModel, flightCompositeKey), 0, 30000L)
    }

    fun getFlightDetailsLiveData(): MutableLiveData<FlightDetailsModel> = flightDetailsLiveData

    override fun onCleared() {
        // Stops polling when the ViewModel is cleared, so the timer thread does not outlive it.
        pollingTimer?.cancel()
        super.onCleared()
    }

}

package app.flight.detail

import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Success
import app.flightsearch.AirlineSearchModel
import app.flightsearch.ButtonClickModel
import app.flightsearch.FlightResultsModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchModel
import app.flightsearch.FlightSearchResultsModel
import app.news.viewmodel.HandleNewsInfoLiveDataUpdateUseCase
import app.profile.IsUserConnectedUseCase
import app.scan.ScanBoardingPassUseCase
import banner.GetMisterFlyBannerUseCase
import event.EventData
import flight.GetAirlinesUseCase
import flight.GetDestinationsUseCase
import flight.GetHistorySearchItemsUseCase
import flight.GetScannedBoardingPassInfoUseCase
import flight.SearchAirlinesUseCase
import flight.SearchFlightsUseCase
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchDestination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchItem
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchQuery
import handler.LiveDataExceptionHandler
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import displaymode.LoadingEvent

/**
 * Holds the state of the flight search screen: the search being edited, the cached airlines,
 * destinations and search history, and the search results.
 */
class FlightSearchViewModel(
    val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val searchFlightsUseCase: SearchFlightsUseCase,
    private val getDestinationsUseCase: GetDestinationsUseCase,
    private val getHistorySearchItemsUseCase: GetHistorySearchItemsUseCase,
    private val getAirlinesUseCase: GetAirlinesUseCase,
    val searchAirlinesUseCase: SearchAirlinesUseCase,
    private val scanBoardingPassUseCase: ScanBoardingPassUseCase,
    private val getScannedBoardingPassInfoUseCase: GetScannedBoardingPassInfoUseCase,
    private val getMisterFlyBannerUseCase: GetMisterFlyBannerUseCase,
    val handleNewsInfoLiveDataUpdateUseCase: HandleNewsInfoLiveDataUpdateUseCase
) : ViewModel() {

    /**
     * These caches are filled once by the loaders below. A null or empty list makes the next load
     * fetch again; any non-empty list is kept as it is.
     */
    var loadedDestinations: List<Destination>? = null
    var loadedHistory: List<HistorySearchItem>? = null
    var loadedAirlines: List<Airline>? = null
    var airlinesSearch: Editable? = null
    var pendingResults: FlightSearchResultsModel? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val queriesLiveData by lazy { MutableLiveData<Any>() }
    val flightResults: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val fillQueryEvent by lazy { MutableLiveData<Any>() }
    val flightSearchQuery: MutableLiveData<FlightSearchModel> by lazy { MutableLiveData<FlightSearchModel>() }
    val suggestions: EventData<List<Any>> by lazy { EventData<List<Any>>() }
    private val isLoading by lazy { MutableLiveData<Any>() }
    private val isError by lazy { MutableLiveData<Any>() }
    val results: MutableLiveData<FlightResultsModel> by lazy { MutableLiveData<FlightResultsModel>() }
    private val flightSearchLevel by lazy { MutableLiveData<Any>() }
    private val metadata by lazy { MutableLiveData<Any>() }
    val scanBoardingPassResult: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val boardingPassInfo by lazy { MutableLiveData<AirlineSearchModel>() }
    private val bookingReference by lazy { MutableLiveData<Any>() }
    private val airline by lazy { MutableLiveData<Any>() }
    private val misterFlyCarousel by lazy { MutableLiveData<Any>() }
    private val toastEvent by lazy { MutableLiveData<Any>() }

    /**
     * The steps run one after another in one coroutine. showHistory reads loadedHistory, so it
     * must stay after loadHistory.
     */
    init {
        viewModelScope.launch(SupervisorJob()) {
            loadAirlines()
            loadDestinations()
            loadHistory()
            showHistory()
        }
    }

    /**
     * A selected destination takes precedence over the typed text. For example, name "Nice" and
     * code "NCE" give "Nice (NCE)". Without a destination the query is returned unchanged,
     * including null.
     */
    fun formatDestination(query: String?, destination: Destination?): String? {
        return if (destination != null) "${destination.name} (${destination.iataCode})" else query
    }

    /**
     * Every emission is collected. With CACHE_THEN_NETWORK a later Success overwrites the cached
     * list. Non-Success emissions leave the previous value in place.
     */
    suspend fun loadAirlines() {
        // Airlines are only fetched once
        if (!loadedAirlines.isNullOrEmpty()) return

        getAirlinesUseCase(FetchPolicy.CACHE_THEN_NETWORK).collect { retrievedAirlines ->
            if (retrievedAirlines is Success<*>) {
                @Suppress("UNCHECKED_CAST")
                loadedAirlines = retrievedAirlines.data as List<Airline>
            }
        }
    }

    suspend fun loadDestinations() {
        if (!loadedDestinations.isNullOrEmpty()) return

        // LiveData.value may only be set on the main thread, so this is switched to Main.
        withContext(Dispatchers.Main) { isLoading.value = true }
        getDestinationsUseCase(FetchPolicy.CACHE_THEN_NETWORK).collect { retrievedDestinations ->
            if (retrievedDestinations is Success<*>) {
                @Suppress("UNCHECKED_CAST")
                loadedDestinations = retrievedDestinations.data as List<Destination>
            }
        }
    }

    /**
     * Unlike airlines and destinations, history is fetched on every call. A non-Success result
     * keeps the previous list.
     */
    suspend fun loadHistory() {
        val resultState = getHistorySearchItemsUseCase()
        if (resultState is Success<*>) {
            @Suppress("UNCHECKED_CAST")
            loadedHistory = resultState.data as List<HistorySearchItem>
        }
    }

    suspend fun showHistory() {
        val buffer = ArrayList<Any>()

        // History order is kept. Items that are neither kind are dropped.
        loadedHistory?.forEach { item ->
            when (item) {
                is HistorySearchDestination -> {
                    buffer.add(FlightSearchHistoryDestinationModel(item.destination))
                }
                is HistorySearchQuery -> {
                    buffer.add(FlightSearchHistoryQueryModel(item.query))
                }
            }
        }

        // The header item only shows when there is history
        if (buffer.isNotEmpty()) {
            // Index 0 keeps the header above the entries. Empty history posts an empty list with
            // no header.
            buffer.add(0, ButtonClickModel())
        }

        withContext(Dispatchers.Main) {
            suggestions.value = buffer
        }
    }

    fun searchFlights() {
        // Previous results are cleared before the null check, so they clear even when no search
        // model exists.
        results.value = FlightResultsModel(null, null, null)
        val flightSearch = flightSearchQuery.value ?: return

        // A search needs a non-empty typed query or a selected destination. Otherwise
        // flightResults is left unchanged.
        val payloadValid = (!flightSearch.query.isNullOrEmpty() || flightSearch.destination != null)

        if (payloadValid) {
            // The loading state is posted before launching, so observers see it until the use case
            // returns. Failures are handed to flightResults through the exception handler.
            flightResults.value = LoadingEvent()
            viewModelScope.launch(LiveDataExceptionHandler(flightResults)) {
                flightResults.value = searchFlightsUseCase(flightSearch)
            }
        }
    }

    /**
     * Picking a destination drops the typed query. Like the other updaters, this does nothing
     * until flightSearchQuery has a value.
     */
    fun updateDestination(destination: Destination) {
        val flightSearch = flightSearchQuery.value ?: return
        flightSearchQuery.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = flightSearch.date,
            query = null,
            destination = destination,
            displayedSearch = formatDestination(null, destination)
        )
    }

    fun updateQuery(query: String) {
        val flightSearch = flightSearchQuery.value ?: return

        // Text equal to what is already displayed is ignored. For example, the field echoing "Nice
        // (NCE)" after a pick must not replace the destination with a free-text query.
        if (query != formatDestination(flightSearch.query, flightSearch.destination)) {
            flightSearchQuery.value = FlightSearchModel(
                isArrival = flightSearch.isArrival,
                date = flightSearch.date,
                query = query,
                destination = null,
                displayedSearch = formatDestination(query, null)
            )
        }
    }

    fun updateDate(date: OffsetDateTime?) {
        val flightSearch = flightSearchQuery.value ?: return
        flightSearchQuery.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = date,
            query = flightSearch.query,
            destination = flightSearch.destination,
            displayedSearch = flightSearch.displayedSearch
        )
    }

    fun updateIsArrival(isArrival: Boolean) {
        val flightSearch = flightSearchQuery.value ?: return
        flightSearchQuery.value = FlightSearchModel(
            isArrival = isArrival,
            date = flightSearch.date,
            query = flightSearch.query,
            destination = flightSearch.destination,
            displayedSearch = flightSearch.displayedSearch
        )
    }

    /**
     * Direction and date survive the clear; only the text and destination are reset.
     */
    fun clearSelectedItem() {
        val flightSearch = flightSearchQuery.value ?: return
        flightSearchQuery.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = flightSearch.date,
            query = null,
            destination = null,
            displayedSearch = null
        )
    }

    fun submitBoardingPass() {
        val data = boardingPassInfo.value
        // At least one of last name or first name is required before submitting.
        if (data == null || (data.lastName == null && data.firstName == null)) return

        scanBoardingPassResult.value = LoadingEvent()
        viewModelScope.launch(LiveDataExceptionHandler(scanBoardingPassResult)) {
            scanBoardingPassResult.value = getScannedBoardingPassInfoUseCase(data)
        }
    }
}

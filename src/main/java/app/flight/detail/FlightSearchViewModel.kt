package app.flight.detail

import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Success
import app.flightsearch.AirlineSearchModel
import app.flightsearch.FlightSearchEmptyModel
import app.flightsearch.FlightResultsModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchModel
import app.flightsearch.FlightSearchQueryModel
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.AirlineSearchCountryModel
import fr.pritadex.myairport.app_flight.model.AirlineLightModel
import app.news.viewmodel.NewsInteractor
import app.profile.IsUserValidUseCase
import app.scan.ScanBoardingPassUseCase
import banner.BannerUrlResolver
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
import app.startup2.ErrorHandler
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import displaymode.LoadingEvent
import app.flightsearch.FilterItem
import app.flightsearch.FlightResultsFilterModel
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.app_flight.ui.FlightSearchNavigation
import fr.pritadex.myairport.app_flight.ui.DisplayModeUiState
import fr.pritadex.myairport.app_flight.ui.FlightEntity
import fr.pritadex.myairport.app_flight.ui.FlightSearchResultsUiState
import fr.pritadex.myairport.app_flight.ui.ListFilter
import fr.pritadex.myairport.app_flight.ui.TripTypeFilter
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import app.auth.ErrorSignal
import app.banner2.BannerModel
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import newstarget.NewsInfoTarget
import android.app.Activity

/**
 * Holds the state of the flight search screen: the search being edited, the cached airlines,
 * destinations and search history, and the search results.
 */
class FlightSearchViewModel(
    val isUserConnectedUseCase: IsUserValidUseCase,
    private val searchFlightsUseCase: SearchFlightsUseCase,
    private val getDestinationsUseCase: GetDestinationsUseCase,
    private val getHistorySearchItemsUseCase: GetHistorySearchItemsUseCase,
    private val getAirlinesUseCase: GetAirlinesUseCase,
    val searchAirlinesUseCase: SearchAirlinesUseCase,
    private val scanBoardingPassUseCase: ScanBoardingPassUseCase,
    val getScannedBoardingPassInfoUseCase: GetScannedBoardingPassInfoUseCase,
    val getMisterFlyBannerUseCase: BannerUrlResolver,
    val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor
) : ViewModel() {

    /**
     * These caches are filled once by the loaders below. A null or empty list makes the next load
     * fetch again; any non-empty list is kept as it is.
     */
    var loadedDestinations: List<Destination>? = null
    var loadedHistory: List<HistorySearchItem>? = null
    var loadedAirlines: List<Airline>? = null
    var airlinesSearch: Editable? = null
    var pendingQuery: FlightResultsModel? = null

    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val queriesLiveData by lazy { MutableLiveData<Any>() }
    val errorState: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val fillQueryEvent by lazy { MutableLiveData<Any>() }
    val searchState: MutableLiveData<FlightSearchModel> by lazy { MutableLiveData<FlightSearchModel>() }
    val suggestions: MutableLiveData<List<Any>> by lazy { MutableLiveData<List<Any>>() }
    val isLoading by lazy { MutableLiveData<Any>() }
    private val isError by lazy { MutableLiveData<Any>() }
    val navigationEvents: MutableLiveData<FlightResultsModel?> by lazy { MutableLiveData<FlightResultsModel?>() }
    private val flightSearchLevel by lazy { MutableLiveData<Any>() }
    private val metadata by lazy { MutableLiveData<Any>() }
    val scanBoardingPassResult: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    /** The destination or country picked in the airline search, whose airlines the results list shows. */
    val boardingPassLive by lazy { MutableLiveData<AirlineSearchModel>() }
    private val bookingReference by lazy { MutableLiveData<Any>() }
    /** The airline search's failures. */
    val airlineLive by lazy { MutableLiveData<Any>() }
    /** The airline search's suggestions: airlines, destinations and countries matching the typed text. */
    val airlineSuggestions by lazy { MutableLiveData<List<Any>>() }
    /** The airlines of the picked destination or country, and the display mode of that list. */
    val scanLive by lazy { MutableLiveData<List<Any>>() }
    val airlinesState by lazy { MutableLiveData<Any>() }
    private val misterFlyCarousel by lazy { MutableLiveData<Any>() }
    private val toastEvent by lazy { MutableLiveData<Any>() }
    /** The location permission's rationale flag, as the search screen's dialog reads it. */
    val flightList: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /** The boarding-pass scan's state: loading, then cleared or failed. */
    val suggestionsState: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    /** The partner banner shown under the search form. */
    val boardingPassResult: MutableLiveData<BannerModel> by lazy { MutableLiveData<BannerModel>() }
    /** The filter sheet's choices: the places (airports, each followed by its terminals), then the airlines. */
    val flightLive: MutableLiveData<List<FilterItem>> by lazy { MutableLiveData<List<FilterItem>>() }
    val flightStatusLive: MutableLiveData<List<FilterItem>> by lazy { MutableLiveData<List<FilterItem>>() }
    /** The filters chosen in the sheet. */
    val resultsLive: MutableLiveData<FlightResultsFilterModel> by lazy { MutableLiveData<FlightResultsFilterModel>() }
    /** The results list's display mode: no match, content or error. */
    val airlinesLive: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    /** The results screen's toggles: departures and arrivals. */
    val filterToggles: MutableLiveData<List<ListFilter>> by lazy { MutableLiveData<List<ListFilter>>(TripTypeFilter.entries) }
    /** The results screen's state: what it shows, or where it goes next. */
    val searchStateLive: MutableLiveData<FlightSearchResultsUiState> by lazy { MutableLiveData<FlightSearchResultsUiState>() }
    /** The news of the flight search screen, or null. */
    val scanButtonState: MutableLiveData<NewsInfo?> by lazy { MutableLiveData<NewsInfo?>() }
    /** The banners of the search screen, cleared with an empty list. */
    val bannerLive: MutableLiveData<List<Any>> by lazy { MutableLiveData<List<Any>>() }
    /** The items of a failed banner load. */
    val errorLive: MutableLiveData<List<Any>> by lazy { MutableLiveData<List<Any>>() }
    /** Whether the search history is shown: only to a signed-in user. */
    val historyLive: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The steps run one after another in one coroutine. showHistory reads loadedHistory, so it
     * must stay after loadHistory.
     */
    init {
        viewModelScope.launch {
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
        withContext(Dispatchers.Main) { FlightLoadingStarter(this@FlightSearchViewModel)() }
        getDestinationsUseCase(FetchPolicy.CACHE_THEN_NETWORK).collect { retrievedDestinations ->
            if (retrievedDestinations is Success<*>) {
                @Suppress("UNCHECKED_CAST")
                loadedDestinations = retrievedDestinations.data as List<Destination>
            }
        }
        withContext(Dispatchers.Main) { FlightClearedNotifier(this@FlightSearchViewModel)() }
    }

    /**
     * The type-ahead of the destinations screen: the typed text as a query, then the destinations
     * whose name or code contains it. Empty text shows the search history again.
     */
    suspend fun filterDestinations(text: String?) {
        if (text.isNullOrBlank()) {
            showHistory()
            return
        }
        val buffer = ArrayList<Any>()
        buffer.add(FlightSearchQueryModel(text))
        loadedDestinations?.filter { it.name?.contains(text, true) == true || it.iataCode?.contains(text, true) == true }
            ?.forEach { buffer.add(FlightSearchDestinationModel(it)) }
        withContext(Dispatchers.Main) { suggestions.value = buffer }
    }

    /** The airline search with no text: every airline. */
    suspend fun resetResults() {
        loadAirlines()
        val items = loadedAirlines.orEmpty().map { AirlineSearchAirlineModel(AirlineLightModel(it.iataCode, it.name)) }
        withContext(Dispatchers.Main) { airlineSuggestions.value = items }
    }

    /** The airlines, destinations and countries whose name (or code) contains [text]. */
    suspend fun filterResults(text: String) {
        loadAirlines()
        loadDestinations()
        val items = ArrayList<Any>()
        loadedAirlines.orEmpty().filter { it.name?.contains(text, true) == true || it.iataCode.contains(text, true) }
            .forEach { items.add(AirlineSearchAirlineModel(AirlineLightModel(it.iataCode, it.name))) }
        loadedDestinations.orEmpty().filter { it.name?.contains(text, true) == true }
            .forEach { items.add(AirlineSearchDestinationModel(it)) }
        loadedDestinations.orEmpty().mapNotNull { it.country }.distinct().filter { it.contains(text, true) }
            .forEach { items.add(AirlineSearchCountryModel(it)) }
        withContext(Dispatchers.Main) { airlineSuggestions.value = items }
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
            buffer.add(0, FlightSearchEmptyModel())
        }

        withContext(Dispatchers.Main) {
            suggestions.value = buffer
        }
    }

    fun searchFlights() {
        // Previous results are cleared before the null check, so they clear even when no search
        // model exists.
        navigationEvents.value = null
        val flightSearch = searchState.value ?: return

        // A search needs a non-empty typed query or a selected destination. Otherwise
        // errorState is left unchanged.
        val payloadValid = (!flightSearch.query.isNullOrEmpty() || flightSearch.destination != null)

        if (payloadValid) {
            // The loading state is posted before launching, so observers see it until the use case
            // returns. Failures are handed to errorState through the exception handler.
            errorState.value = LoadingEvent()
            updateState(FlightSearchResultsUiState.DataState(DisplayModeUiState.LOADING, FlightEntity(flightSearch, emptyList())))
            viewModelScope.launch(ErrorHandler(errorState)) {
                // One flight or more goes to the navigation; none shows the no-match dialog, a failure the error one.
                val found = searchFlightsUseCase(flightSearch)
                errorState.value = when {
                    found is Success && found.data.isNotEmpty() -> ClearErrorEvent(null)
                    found is ErrorSignal -> CloseScreenEvent()
                    else -> BannerInitEvent()
                }
                if (found is Success && found.data.isNotEmpty()) {
                    resultsLive.value = FlightResultsFilterModel(null, null, null)
                    // The models, with the next flight after now (else the last) as the one the results open at.
                    MapFlightsToModels(this@FlightSearchViewModel, flightSearch, found.data).invoke(this)
                    updateState(FlightSearchResultsUiState.DataState(DisplayModeUiState.CONTENT, FlightEntity(flightSearch, pendingQuery!!.flights)))
                } else {
                    airlinesLive.value = if (found is ErrorSignal) CloseScreenEvent() else BannerInitEvent()
                    if (found is ErrorSignal) updateState(FlightSearchResultsUiState.DataState(DisplayModeUiState.ERROR))
                }
            }
        }
    }

    /**
     * Picking a destination drops the typed query. Like the other updaters, this does nothing
     * until searchState has a value.
     */
    fun updateDestination(destination: Destination) {
        val flightSearch = searchState.value ?: return
        searchState.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = flightSearch.date,
            query = null,
            destination = destination,
            displayedSearch = formatDestination(null, destination)
        )
    }

    fun setQuery(query: String) {
        val flightSearch = searchState.value ?: return

        // Text equal to what is already displayed is ignored. For example, the field echoing "Nice
        // (NCE)" after a pick must not replace the destination with a free-text query.
        if (query != formatDestination(flightSearch.query, flightSearch.destination)) {
            searchState.value = FlightSearchModel(
                isArrival = flightSearch.isArrival,
                date = flightSearch.date,
                query = query,
                destination = null,
                displayedSearch = formatDestination(query, null)
            )
        }
    }

    fun setDate(date: OffsetDateTime) {
        val flightSearch = searchState.value ?: return
        searchState.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = date,
            query = flightSearch.query,
            destination = flightSearch.destination,
            displayedSearch = flightSearch.displayedSearch
        )
    }

    fun setRoundTrip(isArrival: Boolean) {
        val flightSearch = searchState.value ?: return
        searchState.value = FlightSearchModel(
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
        val flightSearch = searchState.value ?: return
        searchState.value = FlightSearchModel(
            isArrival = flightSearch.isArrival,
            date = flightSearch.date,
            query = null,
            destination = null,
            displayedSearch = null
        )
    }

    /** Loads the news of the flight search screen; a failure only hides them. */
    fun checkAvailability() {
        viewModelScope.launch(ErrorHandler(null), block = LaunchSearchTrack(this))
    }

    /** Shows the search history again, then the partner banner in [activity]'s language. */
    fun refreshHistory(activity: Activity) {
        viewModelScope.launch(ErrorHandler(null)) {
            loadHistory()
            showHistory()
            with(SetFilterCoroutine(this@FlightSearchViewModel, getMisterFlyBannerUseCase.resolveUrl(activity))) { invoke() }
        }
    }

    fun updateState(state: FlightSearchResultsUiState) {
        searchStateLive.value = state
    }

    /** A toggle of the results screen: the departures or the arrivals, searched again. */
    fun updateFilter(filterId: Int) {
        setRoundTrip(filterId == fr.pritadex.myairport.app_flight.R.id.filter_round_trip_radio_button)
        getFlightResults(forceRefresh = true)
    }

    /** Leaves the results: the search text and destination are cleared, direction and date are kept. */
    fun clearSelection() {
        clearSelectedItem()
        updateState(FlightSearchResultsUiState.NavigationState(FlightSearchNavigation.Close))
    }

    /** Shows the last results again, or searches again when [forceRefresh] is set or there are none. */
    fun getFlightResults(forceRefresh: Boolean) {
        val results = pendingQuery
        if (forceRefresh || results == null) searchFlights() else navigationEvents.value = results
    }

    fun submitBoardingPass() {
        val data = boardingPassLive.value
        // At least one of last name or first name is required before submitting.
        if (data == null || (data.destination == null && data.country == null)) return

        airlinesState.value = LoadingEvent()
        viewModelScope.launch(ErrorHandler(airlinesState)) {
            LaunchRoadmapNotificationPermission(this@FlightSearchViewModel, data).invoke(this)
        }
    }
}

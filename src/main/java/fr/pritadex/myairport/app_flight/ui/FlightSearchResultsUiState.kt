package fr.pritadex.myairport.app_flight.ui

import app.flightsearch.FlightSearchModel
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.ContentEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.model.FlightModel

/** What the flight results screen shows, or where it goes next. */
sealed class FlightSearchResultsUiState {
    data class DataState(val displayMode: DisplayMode, val entity: Any? = null) : FlightSearchResultsUiState()
    data class NavigationState(val navigation: FlightSearchNavigation) : FlightSearchResultsUiState()
}

/** The places the results screen opens. */
sealed class FlightSearchNavigation {
    object SearchOpening : FlightSearchNavigation()
    object FilterOpening : FlightSearchNavigation()
    object Close : FlightSearchNavigation()
    data class DetailsOpening(val flightId: String) : FlightSearchNavigation()
}

/** The display modes of the results screen. */
object DisplayModeUiState {
    val DEFAULT: DisplayMode = ContentEvent()
    val CONTENT: DisplayMode = ClearErrorEvent(null)
    val LOADING: DisplayMode = LoadingEvent()
    val EMPTY: DisplayMode = BannerInitEvent()
    val ERROR: DisplayMode = CloseScreenEvent()
}

/** The search the results belong to, shown as its text, with the flights found. */
class FlightEntity(val search: FlightSearchModel, val rawFlights: List<FlightModel>) {
    override fun toString(): String = search.displayedSearch ?: search.query.orEmpty()
}

/** A toggle above the results, inflated from its layout. */
interface ListFilter {
    fun layoutId(): Int
}

/** The results' trip-type toggles: each layout's button id is the filter that FlightSearchViewModel.updateFilter reads. */
enum class TripTypeFilter(private val layout: Int) : ListFilter {
    DEPARTURES(R.layout.toggle_trip_type_departures), ARRIVALS(R.layout.toggle_trip_type_arrivals);

    override fun layoutId() = layout
}

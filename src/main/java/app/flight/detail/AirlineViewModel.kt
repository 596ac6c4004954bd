/*
 * Holds an airline screen's state in two LiveData objects: the loaded airline, and the display
 * mode of its destinations list. loadAirline first sets a LoadingEvent. It then gets the airline
 * search flow with the cache-then-network policy and collects it on Dispatchers.Default into a
 * FlightSearchCollector built with this view model. onAirlineLoaded sets LiveData values directly,
 * so it must be called on the main thread.
 */
package app.flight.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.startup2.ErrorHandler
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_flight.model.AirlineModel
import flight.FlightSearchPagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AirlineViewModel constructor(private val getAirlineUseCase: FlightSearchPagerFactory) : ViewModel() {

	/**
	 * Both fields are created lazily on first access, so the getters and onAirlineLoaded share the
	 * same instances.
	 */
	val airlineLiveData: MutableLiveData<Any> by lazy(LiveDataFactory1)

	val airlineSearchResultLiveData: MutableLiveData<Any> by lazy(LiveDataFactory0)

	/**
	 * The JvmName avoids a JVM signature clash with the getter generated for the airlineLiveData
	 * property.
	 */
	@JvmName("airlineLiveDataOf") fun getAirlineLiveData(): MutableLiveData<Any> = airlineLiveData

	/** The display mode of the destinations list. */
	fun getDestinationsLiveData(): MutableLiveData<Any> = airlineSearchResultLiveData

	/** Shows the airline, and its destinations or the no-data view. */
	fun onAirlineLoaded(airline: AirlineModel) {
		airlineLiveData.value = airline
		// For example, zero or null destinations give BannerInitEvent, and three give
		// ClearErrorEvent(null).
		airlineSearchResultLiveData.value = if (airline.destinations.isNullOrEmpty()) BannerInitEvent() else ClearErrorEvent(null)
	}

	fun loadAirline(airlineCode: String) {
		// This is set before the coroutine starts, and the ErrorHandler receives this same
		// LiveData.
		getDestinationsLiveData().value = LoadingEvent()

		viewModelScope.launch(ErrorHandler(getDestinationsLiveData())) {

			withContext(Dispatchers.Default) {
				getAirlineUseCase.searchFlights(FetchPolicy.CACHE_THEN_NETWORK, airlineCode).collect(FlightSearchCollector(this@AirlineViewModel, 0));
			}
		}
	}
}

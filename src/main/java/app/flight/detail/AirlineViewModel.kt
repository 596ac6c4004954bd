package app.flight.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.mapper.DomainMapper
import app.startup2.ErrorHandler
import app.util.ViewAdapter
import flight.FlightSearchPagerFactory
import kotlinx.coroutines.Dispatchers

class AirlineViewModel constructor(private val getAirlineUseCase: FlightSearchPagerFactory) : ViewModel() {

	val airlineLiveData = ViewAdapter.createLazyWith(LiveDataFactory.FACTORY_1)

	val airlineSearchResultLiveData = ViewAdapter.createLazyWith(LiveDataFactory.FACTORY_0)

	fun getAirlineLiveData(): MutableLiveData<Any> = airlineLiveData.value

	fun loadAirline(airlineCode: String) {
		// Loading is set before the coroutine starts, so observers see it before any result or
		// error.
		getAirlineLiveData().value = LoadingEvent()

		// Failures are routed through ErrorHandler into the same live data as the results.
		DomainMapper.launchWithContext(viewModelScope, ErrorHandler(getAirlineLiveData()), {

			DomainMapper.withCoroutineContext(Dispatchers.Default, {
				// CACHE_THEN_NETWORK may emit more than once, and FlightSearchCollector with kind
				// 0 handles each emission.
				getAirlineUseCase.flow(FetchPolicy.CACHE_THEN_NETWORK, airlineCode).collect(FlightSearchCollector(this@AirlineViewModel, 0));
			})
		});
	}
}

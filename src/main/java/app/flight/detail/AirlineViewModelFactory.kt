/*
 * Builds a new AirlineViewModel around the shared FlightSearchPagerFactory for each provider
 * request.
 */
package app.flight.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import flight.FlightSearchPagerFactory

class AirlineViewModelFactory constructor(private val getAirlineUseCase: FlightSearchPagerFactory) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = AirlineViewModel(getAirlineUseCase) as T
}

package app.flight.detail

import androidx.lifecycle.ViewModel
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.ResultState
import app.auth.Success
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.core.domain.model.flight.Airline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.flight.AirlineMapper
import displaymode.ClearErrorEvent
import app.mapper.DomainMapper

/** Collects airline results for an [AirlineViewModel] (type 0) or a [FlightDetailsViewModel] (other types). */
class FlightSearchCollector(private val owner: ViewModel, private val iterateType: Int) : FlowCollector<Any?> {
    /**
     * Both branches cast to ResultState, so any other emitted value throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (iterateType) {
            0 -> onStateChangedDispatch(value as ResultState)
            else -> onStateChangedDispatch(value as ResultState)
        }
    }

    private suspend fun onStateChangedDispatch(value: ResultState) {
        // Type 0 requires an AirlineViewModel owner and any other type a FlightDetailsViewModel. A
        // mismatch throws ClassCastException.
        when (iterateType) {
            0 -> {
                val viewModel = owner as AirlineViewModel
                if (value is ErrorSignal || value is EmptyResult) {
                    // Errors and empty results are not shown while the live data holds
                    // ClearErrorEvent(null). The check uses equals, not identity.
                    if (viewModel.airlineLiveData.value != ClearErrorEvent(null)) {
                        DomainMapper.processWithRetryDefault(value, viewModel.airlineLiveData)
                    }
                } else if (value is Success<*>) {
                    val airlineModel: AirlineModel = AirlineMapper.toAirlineModel(value.data as Airline, true)
                    withContext(Dispatchers.Main) { viewModel.onAirlineLoaded(airlineModel) }
                }
            }
            else -> {
                val viewModel = owner as FlightDetailsViewModel
                // Only Success passes. The airline is stored before the callback so the callback
                // can read it.
                if (value is ErrorSignal || value is EmptyResult || value !is Success<*>) return
                viewModel.airline = value.data as Airline
                withContext(Dispatchers.Main) { viewModel.onAirlineResult(value) }
            }
        }
    }
}

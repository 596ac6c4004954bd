/*
 * Sends each emitted Result2 to the view model this collector was built for, picked by
 * iterateType. For type 0, an error or empty result posts CloseScreenEvent or BannerInitEvent to
 * the destinations LiveData unless it already equals ClearErrorEvent(null). For type 0, a success
 * becomes an AirlineModel and is handed over on the main thread. Other types drop every
 * non-Success value, store the success's Airline and then pass the whole result on the main
 * thread. A mismatched owner or data type throws ClassCastException.
 */
package app.flight.detail

import androidx.lifecycle.ViewModel
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.core.domain.model.flight.Airline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.flight.toAirlineModel
import displaymode.BannerInitEvent
import displaymode.CloseScreenEvent
import displaymode.ClearErrorEvent

/** Collects airline results for an [AirlineViewModel] (type 0) or a [FlightDetailsViewModel] (other types). */
class FlightSearchCollector(private val owner: ViewModel, private val iterateType: Int) : FlowCollector<Any?> {
    /**
     * Both branches cast to Result2<*>, so any other emitted value throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (iterateType) {
            0 -> onStateChangedDispatch(value as Result2<*>)
            else -> onStateChangedDispatch(value as Result2<*>)
        }
    }

    private suspend fun onStateChangedDispatch(value: Result2<*>) {
        when (iterateType) {
            0 -> {
                val viewModel = owner as AirlineViewModel
                if (value is ErrorSignal || value is EmptyResult) {
                    if (viewModel.getDestinationsLiveData().value != ClearErrorEvent(null)) {
                        // postValue lets this run off the main thread; ErrorSignal maps to
                        // CloseScreenEvent, EmptyResult to BannerInitEvent.
                        viewModel.getDestinationsLiveData().postValue(if (value is ErrorSignal) CloseScreenEvent() else BannerInitEvent())
                    }
                } else if (value is Success<*>) {
                    val airlineModel: AirlineModel = (value.data as Airline).toAirlineModel(true)
                    withContext(Dispatchers.Main) { viewModel.onAirlineLoaded(airlineModel) }
                }
            }
            else -> {
                val viewModel = owner as FlightDetailsViewModel
                if (value is ErrorSignal || value is EmptyResult || value !is Success<*>) return
                // Set before the main-thread callback, so onAirlineResult already sees the new
                // airline.
                viewModel.airline = value.data as Airline
                withContext(Dispatchers.Main) { viewModel.onAirlineResult(value) }
            }
        }
    }
}

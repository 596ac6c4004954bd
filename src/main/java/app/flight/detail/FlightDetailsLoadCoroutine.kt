package app.flight.detail

import androidx.activity.ComponentActivity as p_2
import displaymode.ClearErrorEvent as ScreenState
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import app.mapper.DomainMapper.Companion.mapSuccessValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * FlightDetailsLoadCoroutine - Handles loaded flight details.
 *
 * Stores the details, then starts airline loading, UI model building,
 * the route availability check and the access flag computation on the
 * given scope, and finally resets the details state.
 *
 * @param viewModel FlightDetailsViewModel for state
 * @param scope Coroutine scope for parallel loading
 * @param callback Passed on to the UI model building
 */
internal class FlightDetailsLoadCoroutine(
    private val viewModel: FlightDetailsViewModel,
    private val scope: CoroutineScope,
    private val callback: p_2
) {
    suspend operator fun invoke(flightDetailsParam: FlightDetails) {
        // Stored before any job is launched, so code reading viewModel.flightDetails sees the new
        // details.
        viewModel.flightDetails = flightDetailsParam

        // Launch parallel for Airline Loading
        scope.launch {
            with(FlightAirlineLoader(viewModel, flightDetailsParam)) { invoke() }
        }

        // Launch parallel for UI Model Building
        scope.launch {
            with(FlightDetailsModelBuilder(flightDetailsParam, viewModel, callback)) { invoke() }
        }

        scope.launch {

            // Route availability is checked only when not known yet
            if (viewModel.routeAvailableLiveData.value != null) {
                return@launch
            }
            // An arrival or an unknown direction (null) skips the check and only resets the
            // loading flag.
            if (flightDetailsParam.isArrival != false) {
                withContext(Dispatchers.Main) { LoadingFlagResetter(viewModel)() }
                return@launch
            }
            val eligibilityResult = viewModel.isRouteAvailableUseCase.searchIndoorPois(
                flightDetailsParam.checkingArea,
                flightDetailsParam.checkInPoiId,
                flightDetailsParam.boardingGate,
                flightDetailsParam.boardingPoiId
            )
            eligibilityResult.mapSuccessValue {
                // The result is written on Main, while the use case call runs on the scope's
                // dispatcher.
                withContext(Dispatchers.Main) { LoadingFlagSetter(viewModel, it)() }
            }
        }

        scope.launch {

            // The default is false, so every excluded case clears a flag shown earlier.
            var showAccess = false
            // Only flights that are not arrivals and have neither check-in area nor gate qualify
            if (flightDetailsParam.isArrival != true && flightDetailsParam.checkingArea == null && flightDetailsParam.boardingGate == null) {
                when (flightDetailsParam.statusName) {
                    null, "landed", "arrived", "take_off", "", "cancelled", "boarding_closed", "postponed" -> Unit
                    else -> showAccess = true
                }
            }
            withContext(Dispatchers.Main) {
                // Writes only on a change, so observers are not notified of an identical value.
                if (viewModel.showAccessLiveData.value != showAccess) {
                    viewModel.showAccessLiveData.value = showAccess
                }
            }
        }

        if (viewModel.detailsState.value != ScreenState(null)) {
            withContext(Dispatchers.Main) {
                viewModel.detailsState.value = ScreenState(null)
            }
        }
    }
}

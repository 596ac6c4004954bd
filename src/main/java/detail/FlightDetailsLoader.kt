package detail

import app.auth.ErrorSignal
import app.auth.Success
import app.flight.detail.FlightDetailsViewModel
import app.flight.detail.LoadingFlagResetter
import app.flight.detail.LoadingFlagSetter
import app.mapper.toFlightDetails
import app.repository.FlightRepositoryImpl
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import androidx.activity.ComponentActivity
import app.flight.detail.CheckRefreshContinuation

/**
 * Loads one flight's details by its composite key and publishes them: the display model, the
 * content or error state, then the flight's airline (for its logo).
 */
class FlightDetailsLoader(
    private val viewModel: FlightDetailsViewModel,
    private val compositeKey: String,
    private val continuation: Continuation<Unit>?,
    private val activity: ComponentActivity? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.getFlightUseCase.flightRepository as FlightRepositoryImpl
        val result = withContext(Dispatchers.IO) {
            repository.dataRequestExecutor.execute(getNetwork = { repository.flightDataSource.getFlightDetails(compositeKey) })
        }
        if (result is Success) {
            val details = result.data
            viewModel.flightDetails = details
            withContext(Dispatchers.Main) {
                viewModel.flightDetailsLiveData.value = details.toModel()
                viewModel.flightsLiveData.value = ClearErrorEvent(null)
            }
            details.airlineCode?.let { code -> scope.launch(Dispatchers.IO) { viewModel.loadAirline(code) } }
            // The partner banner of the flight, on a screen that shows it.
            activity?.let { scope.launch(block = CheckRefreshContinuation(viewModel, it, viewModel.flightDetailsLiveData.value!!)) }
            // The check-in to boarding route on the indoor map is offered only for a departure both places lead to.
            if (details.isArrival != false) withContext(Dispatchers.Main) { LoadingFlagResetter(viewModel)() }
            else scope.launch(Dispatchers.IO) {
                val route = viewModel.isRouteAvailableUseCase.searchIndoorPois(details.checkingArea, details.checkInPoiId, details.boardingGate, details.boardingPoiId)
                if (route is Success) withContext(Dispatchers.Main) { LoadingFlagSetter(viewModel, route.data == true)() }
            }
        } else {
            // Without details the screen shows the error (retry) or the no-data view.
            withContext(Dispatchers.Main) {
                viewModel.flightsLiveData.value = if (result is ErrorSignal) CloseScreenEvent() else BannerInitEvent()
            }
        }
    }

    private fun FlightDetails.toModel() = FlightDetailsModel(
        compositeKey = compositeKey, flightName = flightName, departureIataCode = departureIataCode,
        arrivalIataCode = arrivalIataCode, departureAirportName = departureAirportName, arrivalAirportName = arrivalAirportName,
        statusLabel = statusLabel, airlineName = airlineName, airlineCode = airlineCode, airlinePhone = airlinePhone,
        planeType = planeType, isArrival = isArrival, boardingGate = boardingGate, exitGate = exitGate,
        checkingArea = checkingArea, luggageDeliveryGate = luggageDeliveryGate, luggageStatus = luggageStatus,
        luggageDeliveryBeginningDate = luggageDeliveryBeginningDate, luggageDeliveryArrivalDate = luggageDeliveryArrivalDate,
        delayLuggageDelivery = delayLuggageDelivery, terminalLongName = terminalLongName, terminalCode = terminalCode,
        departureDateTime = departureDateTime, arrivalDateTime = arrivalDateTime,
        isDepartureTimeAvailable = isDepartureTimeAvailable, isArrivalTimeAvailable = isArrivalTimeAvailable,
        shareLink = shareLink, poiTerminalId = poiTerminalId, statusName = statusName,
        checkInPoiId = checkInPoiId, boardingPoiId = boardingPoiId
    )
}

/*
 * Copies every field of FlightDetails one to one into a FlightDetailsModel, then starts three
 * things in a fixed order. First it launches the refresh check in the view model scope on the IO
 * dispatcher. Next it posts the model from the main thread. Last, if the roadmap flag is set, it
 * clears the flag and launches roadmap creation. The refresh check and roadmap creation are
 * launched without being awaited, so invoke can return before they finish.
 */
package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Convertit les détails du vol en modèle d'affichage, le publie et lance au besoin la création de la roadmap.
 */
internal class FlightDetailsModelBuilder(
    private val details: FlightDetails,
    private val viewModel: FlightDetailsViewModel,
    private val activity: ComponentActivity,
) {
    suspend operator fun invoke() {
        // Plain field-by-field copy with no defaults or conversion, so a nullable value in details
        // stays null in the model.
        val model = FlightDetailsModel(
            compositeKey = details.compositeKey,
            flightName = details.flightName,
            departureIataCode = details.departureIataCode,
            arrivalIataCode = details.arrivalIataCode,
            departureAirportName = details.departureAirportName,
            arrivalAirportName = details.arrivalAirportName,
            statusLabel = details.statusLabel,
            airlineName = details.airlineName,
            airlineCode = details.airlineCode,
            airlinePhone = details.airlinePhone,
            planeType = details.planeType,
            isArrival = details.isArrival,
            boardingGate = details.boardingGate,
            exitGate = details.exitGate,
            checkingArea =  details.checkingArea,
            luggageDeliveryGate = details.luggageDeliveryGate,
            luggageStatus = details.luggageStatus,
            luggageDeliveryBeginningDate = details.luggageDeliveryBeginningDate,
            luggageDeliveryArrivalDate = details.luggageDeliveryArrivalDate,
            delayLuggageDelivery = details.delayLuggageDelivery,
            terminalLongName = details.terminalLongName,
            terminalCode = details.terminalCode,
            departureDateTime = details.departureDateTime,
            arrivalDateTime = details.arrivalDateTime,
            isDepartureTimeAvailable = details.isDepartureTimeAvailable,
            isArrivalTimeAvailable = details.isArrivalTimeAvailable,
            shareLink = details.shareLink,
            poiTerminalId = details.poiTerminalId,
            statusName = details.statusName,
            checkInPoiId = details.checkInPoiId,
            boardingPoiId = details.boardingPoiId
        )
        // Fire-and-forget: the refresh work runs in parallel with the post below and is cancelled
        // with the view model scope.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CheckRefreshContinuation(viewModel, activity, model).invoke(this)
        }
        // LiveData.setValue must run on the main thread, hence the switch before posting.
        withContext(Dispatchers.Main) {
            FlightDetailsModelPoster(viewModel, model).invoke()
        }

        // The flag is read and cleared in the same call, so a later call skips roadmap creation
        // unless something sets the flag to true again.
        if (viewModel.roadmapNotificationsEnabled) {
            viewModel.roadmapNotificationsEnabled = false
            // ErrorHandler built from airlineLiveData is added to this coroutine's context, unlike
            // the IO launch above.
            viewModel.viewModelScope.launch(ErrorHandler(viewModel.airlineLiveData)) {
                LaunchRoadmapCreation(viewModel, activity).invoke(this)
            }
        }
    }
}

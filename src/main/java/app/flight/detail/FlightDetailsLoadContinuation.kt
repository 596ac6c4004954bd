/*
 * Asks the view model's banner use case for a flow built from six fields of the flight details,
 * and collects it with BannerCollectContinuation.
 */
package app.flight.detail

import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FlightDetailsLoadContinuation(
    private val viewModel: FlightDetailsViewModel,
    private val flightDetails: FlightDetailsModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val getFlightDetailsBannerUseCase = this.viewModel.getFlightDetailsBannerUseCase
        val flightDetailsModel = this.flightDetails
        // With collectLatest, a newer banner cancels work still running for the previous one, and
        // this call suspends until the flow completes.
        getFlightDetailsBannerUseCase.invoke(
            flightDetailsModel.isArrival,
            flightDetailsModel.terminalCode,
            flightDetailsModel.departureIataCode,
            flightDetailsModel.arrivalIataCode,
            flightDetailsModel.departureDateTime,
            flightDetailsModel.arrivalDateTime
        ).collectLatest(BannerCollectContinuation(this.viewModel))
    }
}

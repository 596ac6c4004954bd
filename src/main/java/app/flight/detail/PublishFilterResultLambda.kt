/*
 * Publishes filter results to navigationEvents. It then sets airlinesLive to a BannerInitEvent
 * when no flights matched, or to a ClearErrorEvent otherwise.
 */
package app.flight.detail

import app.flightsearch.FlightResultsModel
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent

internal fun PublishFilterResultLambda(viewModel: FlightSearchViewModel, result: FlightResultsModel) {
    viewModel.navigationEvents.value = result

    if (result.flights.isEmpty()) {
        viewModel.airlinesLive.value = BannerInitEvent()
    } else {
        viewModel.airlinesLive.value = ClearErrorEvent()
    }
}

package app.flight.detail

import app.flightsearch.FlightResultsModel

internal fun PublishFilterResultLambda(viewModel: FlightSearchViewModel, result: FlightResultsModel) {
    // Results are published before the banner state. An empty list posts BannerInitEvent, and any
    // other list posts ClearErrorEvent.
    viewModel.navigationEvents.value = result

    if (result.flights.isEmpty()) {
        viewModel.getAirlinesLive().value = BannerInitEvent()
    } else {
        viewModel.getAirlinesLive().value = ClearErrorEvent()
    }
}

package app.flight.detail

import fr.pritadex.myairport.app_flight.model.FlightDetailsModel

/**
 * Pousse la fiche de détail consolidée vers l'observateur UI principal.
 */
internal class FlightDetailsModelPoster(
    private val viewModel: FlightDetailsViewModel,
    private val model: FlightDetailsModel,
) {
    suspend operator fun invoke() {
        // Callers switch to Dispatchers.Main before invoking, as FlightDetailsModelBuilder does.
        viewModel.flightDetailsLiveData.setValue(model)
    }
}

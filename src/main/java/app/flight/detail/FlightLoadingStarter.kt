package app.flight.detail

import displaymode.LoadingEvent

/**
 * Écrit un événement de chargement dans l'état de la recherche.
 */
internal class FlightLoadingStarter(
    private val viewModel: FlightSearchViewModel,
) {
    /**
     * Publishes a new LoadingEvent on every call, without reading current state.
     */
    suspend operator fun invoke() {
        viewModel.isLoading.value = LoadingEvent()
    }
}

package app.flight.detail

import displaymode.CloseScreenEvent

/**
 * Écrit un événement de fermeture d'écran dans l'état des suggestions.
 */
internal class FlightClearedPoster(
    private val viewModel: FlightSearchViewModel,
) {
    suspend operator fun invoke() {
        // FlightListObserver calls this when the received flight list is empty.
        viewModel.suggestionsState.setValue(CloseScreenEvent())
    }
}

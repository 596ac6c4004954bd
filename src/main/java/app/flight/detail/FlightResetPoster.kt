package app.flight.detail

import displaymode.CloseScreenEvent

/**
 * Écrit un événement de fermeture d'écran dans l'état des suggestions.
 */
internal class FlightResetPoster(
    private val viewModel: FlightSearchViewModel,
) {
    suspend operator fun invoke() {
        // Same event as FlightClearedPoster, but posted here for every received result.
        viewModel.suggestionsState.setValue(CloseScreenEvent())
    }
}

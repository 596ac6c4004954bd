package app.flight.detail

import displaymode.ClearErrorEvent

/**
 * Écrit un événement d'erreur sans détail dans le `loadingState` du ViewModel.
 */
internal class FlightClearedNotifier(
    private val viewModel: FlightSearchViewModel,
) {
    suspend operator fun invoke() {
        // The error carries null, so observers receive no detail with it.
        viewModel.isLoading.value = ClearErrorEvent(null)
    }
}

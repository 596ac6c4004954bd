/*
 * Clears routeAvailableLiveData through setValue, so callers must invoke it on the main thread.
 */
package app.flight.detail

/**
 * Remet `routeAvailableLiveData` à false.
 */
internal class LoadingFlagResetter(
    private val viewModel: FlightDetailsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.routeAvailableLiveData.setValue(false)
    }
}

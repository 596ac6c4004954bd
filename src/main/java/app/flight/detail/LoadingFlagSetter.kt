package app.flight.detail

/**
 * Écrit la valeur fournie dans `routeAvailableLiveData`.
 */
internal class LoadingFlagSetter(
    private val viewModel: FlightDetailsViewModel,
    private val loading: Boolean,
) {
    suspend operator fun invoke() {
        // The loading argument is written as-is, and false matches LoadingFlagResetter.
        viewModel.routeAvailableLiveData.setValue(loading)
    }
}

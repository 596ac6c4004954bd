package app.booking.parking

import app.auth.FetchPolicy
import app.booking3.CollectorLambda

/**
 * Started from the view model's init, so it runs once per view model.
 */
class RatingsRefresher(private val viewModel: ParkingRatingsViewModel) {
    suspend fun refresh() {
        // The average rating is only fetched once per view model
        if (viewModel.averageRatingState.value != null) return
        // Each emission is passed to CollectorLambda with this view model and action 1.
        viewModel.getParkingAverageRatingUseCase(FetchPolicy.CACHE_FIRST).collect(CollectorLambda(viewModel, 1))
    }
}

package app.booking.parking

import app.auth.FetchPolicy
import app.auth.Success

/**
 * Started from the view model's init, so it runs once per view model.
 */
class RatingsRefresher(private val viewModel: ParkingRatingsViewModel) {
    suspend fun refresh() {
        // The average rating is only fetched once per view model
        if (viewModel.averageRatingState.value != null) return
        // Each average found is shown out of 5, then the first page of ratings is loaded.
        viewModel.getParkingAverageRatingUseCase(FetchPolicy.CACHE_FIRST).collect { result ->
            if (result is Success) AverageRatingCollector(viewModel)(result.data)
        }
        viewModel.loadNextPage()
    }
}

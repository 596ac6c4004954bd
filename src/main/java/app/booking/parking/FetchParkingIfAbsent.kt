package app.booking.parking

import app.auth.FetchPolicy
import app.booking3.CollectorLambda

internal data class FetchParkingIfAbsent(
    private val viewModel: ParkingBookingViewModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // Skips the fetch once a rating is published, so repeated loads don't query again.
            if (sortTypeLiveData.value != null) return
            getParkingAverageRatingUseCase(FetchPolicy.CACHE_THEN_NETWORK).collect(CollectorLambda(this, 2))
        }
    }
}

/*
 * Loads the average parking rating at most once per view model state: it returns early when
 * sortTypeLiveData already holds a value, otherwise collects the cache-then-network flow and
 * passes each Success's data to LoadAverageRating.
 */
package app.booking.parking

import app.auth.FetchPolicy
import app.auth.Success
import kotlinx.coroutines.flow.FlowCollector

internal data class FetchParkingIfAbsent(
    private val viewModel: ParkingBookingViewModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            if (sortTypeLiveData.value != null) return
            getParkingAverageRatingUseCase(FetchPolicy.CACHE_THEN_NETWORK).collect(FlowCollector { (it as? Success)?.let { rating -> LoadAverageRating(this).invoke(rating.data) } })
        }
    }
}

/*
 * Builds a UI average-rating model on a fixed 5-point scale from each domain average that
 * RatingsRefresher collects, then publishes it to the view model's average LiveData.
 */
package app.booking.parking

import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AverageRatingCollector(private val viewModel: ParkingRatingsViewModel) {
    suspend operator fun invoke(rating: ParkingAverageRating) {
        val uiRating = ParkingAverageRatingModel(
            averageRating = rating.averageRating,
            rateMax = 5
        )
        withContext(Dispatchers.Main) {
            // postValue queues the update for the main thread rather than setting the value at
            // once.
            viewModel.averageRatingState.postValue(uiRating)
        }
    }
}

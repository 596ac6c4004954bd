/*
 * Turns a domain average rating into the display model, pairing it with the constant 5, and
 * publishes it through PublishAverageRating.
 */
package app.booking.parking

import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAverageRating(
    private val viewModel: ParkingBookingViewModel
) {
    suspend operator fun invoke(model: ParkingAverageRating) {
        val parkingAverageRatingModel = ParkingAverageRatingModel(model.averageRating, 5)
        // The switch to the main thread is needed because PublishAverageRating sets a LiveData
        // value directly.
        withContext(Dispatchers.Main) {
            PublishAverageRating(
                viewModel,
                parkingAverageRatingModel
            )()
        }
    }
}

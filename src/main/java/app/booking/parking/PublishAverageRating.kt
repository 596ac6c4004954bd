/*
 * Stores the rating model in the view model's sortTypeLiveData; it must run on the main thread, as
 * LoadAverageRating ensures.
 */
package app.booking.parking

import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel

internal class PublishAverageRating(
    private val viewModel: ParkingBookingViewModel,
    private val model: ParkingAverageRatingModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            sortTypeLiveData.value = model
        }
    }
}

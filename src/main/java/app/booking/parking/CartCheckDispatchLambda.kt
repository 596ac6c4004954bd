/*
 * Sends the view-item tracking event for one parking offer on the IO dispatcher, so the tracking
 * call never runs on the caller's thread.
 */
package app.booking.parking

import fr.pritadex.myairport.core.domain.model.booking.Parking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CartCheckDispatchLambda(
    private val viewModel: ParkingBookingViewModel,
    private val parking: Parking
) {

    suspend fun invoke()
    {
        withContext(Dispatchers.IO) {
            viewModel.sendParkingDetailsTrackingUseCase.get().trackViewItem(parking)
        }
    }
}

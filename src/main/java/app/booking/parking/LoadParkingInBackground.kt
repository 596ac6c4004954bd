/*
 * Runs both parking loads on Dispatchers.Default; withContext returns only after every coroutine
 * launched in its scope has finished.
 */
package app.booking.parking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadParkingInBackground(
    private val viewModel: ParkingBookingViewModel,
    private val flightNumber: String?
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            LaunchParkingLoads(viewModel, flightNumber).invoke(this@withContext)
        }
    }
}

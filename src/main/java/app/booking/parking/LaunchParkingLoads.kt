/*
 * Starts two sibling coroutines in the given scope, one running ResaTimeLambda for the flight
 * number and one fetching the average rating, then returns at once without waiting for either.
 */
package app.booking.parking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchParkingLoads(
    private val viewModel: ParkingBookingViewModel,
    private val flightNumber: String?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            ResaTimeLambda(viewModel, flightNumber).invoke(this)
        }

        scope.launch {
            FetchParkingIfAbsent(viewModel).invoke()
        }
    }
}

/*
 * Publishes the sorted parking list first, then replaces the parkings event with
 * ClearErrorEvent(null); callers run it on the main thread.
 */
package app.booking.parking

import displaymode.ClearErrorEvent

internal class PublishParkingList(
    private val viewModel: ParkingBookingViewModel,
    private val list: List<*>?,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            getSortedParkingsLiveData().value = list
            getParkingsLiveData().value = ClearErrorEvent(null)
        }
    }
}

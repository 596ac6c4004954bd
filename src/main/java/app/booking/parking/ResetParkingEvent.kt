/*
 * Sets the parkings LiveData to a fresh BannerInitEvent; the search result handler uses it when no
 * parkings come back.
 */
package app.booking.parking

import displaymode.BannerInitEvent

internal data class ResetParkingEvent(
    private val viewModel: ParkingBookingViewModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            getParkingsLiveData().value = BannerInitEvent()
        }
    }
}

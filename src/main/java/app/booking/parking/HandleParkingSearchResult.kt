/*
 * Success handler for the parking search. A non-empty result list is tracked, sorted by the
 * sortMode from the search parameters, and published together with a cleared error event; a null
 * or empty list instead resets the parkings LiveData to a BannerInitEvent.
 */
package app.booking.parking

import app.parking.ParkingSearchModel
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal data class HandleParkingSearchResult(
    private val viewModel: ParkingBookingViewModel,
    private val searchParams: ParkingSearchModel,
) {
    suspend operator fun invoke(model: ParkingSearchResult) {
        with(viewModel) {
            val parkingList = model.searchResults
            if (parkingList != null && parkingList.isNotEmpty()) {
                sendParkingResultsTrackingUseCase.get().trackParkingList(parkingList)
                val sortType = searchParams.sortMode
                val sorted: List<*> = ParkingBookingViewModel.sortParkings(
                    parkingList,
                    sortType,
                )
                // LiveData values may only be set on the main thread, so both branches switch to
                // Dispatchers.Main before publishing.
                withContext(Dispatchers.Main) {
                    PublishParkingList(
                        this@with,
                        sorted
                    ).invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    ResetParkingEvent(
                        this@with
                    ).invoke()
                }
            }
        }
    }
}

/*
 * Failure handler for the parking search: it passes the failed result, with the view model's
 * parkings LiveData, to DomainMapper.processWithRetry.
 */
package app.booking.parking

import app.auth.Result2
import app.mapper.DomainMapper
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchResult

internal class CollectParkingResponse(
    private val viewModel: ParkingBookingViewModel
) {
    suspend operator fun invoke(flow: Result2<ParkingSearchResult>) {
        DomainMapper.processWithRetry(
            flow,
            viewModel.getParkingsLiveData(),
        )
    }
}

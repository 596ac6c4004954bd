/*
 * Runs one parking search: it builds a request from the search model's dates and terminal,
 * executes it through the booking repository's data request executor at AUTHORIZED access, and
 * hands the outcome to HandleParkingSearchResult on success or to CollectParkingResponse on
 * failure.
 */
package app.booking.parking

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.parking.ParkingSearchModel
import app.repository.BookingRepositoryImpl
import app.repository.SearchParkingAction
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchParameters
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchRequest

internal class SearchParkingRequest(
    private val viewModel: ParkingBookingViewModel,
    private val searchParams: ParkingSearchModel
) {
    suspend operator fun invoke() {
        val useCase = viewModel.searchParkingUseCase
        with(searchParams) {
            // Entry and exit dates become whole seconds since the epoch, written as decimal
            // strings, and a null terminal leaves the terminal code null.
            val req = ParkingSearchRequest(
                1,
                ParkingSearchParameters(
                    entryDate.toEpochSecond().toString(),
                    exitDate.toEpochSecond().toString(),
                    terminal?.code,
                    1,
                )
            )
            with(useCase.repository as BookingRepositoryImpl) {
                dataRequestExecutor.execute(
                        AccessLevel.AUTHORIZED,
                        getNetwork = SearchParkingAction(this, req)::invoke
                    ).awaitOutcome(
                    onSuccess = HandleParkingSearchResult(
                        viewModel,
                        searchParams
                    )::invoke,
                    onFailure = CollectParkingResponse(viewModel)::invoke
                )
            }
        }
    }
}

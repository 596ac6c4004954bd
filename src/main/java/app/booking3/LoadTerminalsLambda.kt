/*
 * Loads booking terminals of one type and hands each result to the view model. Any type other than
 * "PARKING" makes one authorized network request through the booking repository. "PARKING"
 * collects the parking use case's flow instead, cache first and then network, so the view model
 * can receive several results in turn.
 */
package app.booking3

import app.repository.BookingRepositoryImpl
import app.repository.LoadByKeyBlock
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import app.auth.AccessLevel
import app.auth.FetchPolicy

class LoadTerminalsLambda(
    private val viewModel: TerminalsViewModel,
    private val terminalType: String
){

    suspend fun load() {
        if (terminalType != "PARKING") {
            val repository = viewModel.getBookingTerminalsUseCase.bookingRepository as BookingRepositoryImpl
            val result = repository.dataRequestExecutor.execute(
                AccessLevel.AUTHORIZED,
                getNetwork = { LoadByKeyBlock(repository, terminalType)() }
            )
            viewModel.handleResult(result)
        } else {
            val parkingFlow =
                viewModel.getParkingTerminalsUseCase.invoke(FetchPolicy.CACHE_THEN_NETWORK)
            parkingFlow.collect {
                viewModel.handleResult(it as Result2<BookingTerminals>)
            }
        }
    }
}

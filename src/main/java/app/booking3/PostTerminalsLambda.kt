/*
 * Publishes the current and future terminal lists as one pair, then sets a ClearErrorEvent with
 * null. Both are main-thread LiveData writes.
 */
package app.booking3

import displaymode.ClearErrorEvent
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel

class PostTerminalsLambda(
    private val viewModel: TerminalsViewModel,
    private val currentOrdersList: List<BookingTerminalModel>?,
    private val futureOrdersList: List<BookingTerminalModel>?
) {
    fun invoke(){
        viewModel.terminalsLiveData.value = Pair(currentOrdersList, futureOrdersList)
        viewModel.eventLiveData.value = ClearErrorEvent(null)
    }

}

/*
 * Keeps booking terminal state in LiveData and turns each load result into UI updates. Errors and
 * empty results go to processWithRetryDefault with the event LiveData. A success with no terminals
 * emits a banner event. Otherwise both lists are mapped and posted only if they changed. Posting
 * switches to the main thread, so handleResult may run on any dispatcher.
 */
package app.booking3

import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.common.AppUtils.Companion.toBookingTerminalModel
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import app.booking2.GetBookingCurrentOrdersUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.Result2
import app.auth.Success
import app.auth.ErrorSignal
import app.auth.EmptyResult

class TerminalsViewModel(
    val getBookingTerminalsUseCase: GetBookingCurrentOrdersUseCase,
    val getParkingTerminalsUseCase: GetBookingCurrentOrdersUseCase,

) : ViewModel() {

    /**
     * Receives loading, banner and clear-error events, and is handed to processWithRetryDefault on
     * failures.
     */
    val eventLiveData: MutableLiveData<Any> by lazy { liveDataFactory() }
    val terminalsLiveData : MutableLiveData<Pair<List<BookingTerminalModel>?, List<BookingTerminalModel>?>> by lazy { liveDataFactory() }
    val stateLiveData: MutableLiveData<Any> by lazy { liveDataFactory() }

    suspend fun handleResult(result: Result2<BookingTerminals>) {
        when (result) {
            is ErrorSignal,
            is EmptyResult
                -> result.processWithRetryDefault(eventLiveData)
            is Success -> {
                // Null and empty count alike. For example, cdg null with orly empty emits the
                // banner and leaves terminalsLiveData as it was.
                if (result.data.cdgTerminals.isNullOrEmpty() && result.data.orlyTerminals.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        EmitSignalLambda(this@TerminalsViewModel).invoke()
                    }
                    return
                }
                val currentTerminalsList = result.data.cdgTerminals?.map { it.toBookingTerminalModel() }
                val futureTerminalsList = result.data.orlyTerminals?.map { it.toBookingTerminalModel() }
                val currentValue = terminalsLiveData.value
                // List equality compares element by element, so an identical reload posts nothing
                // and also skips the error-clearing event.
                if (currentTerminalsList != currentValue?.first ||
                    futureTerminalsList != currentValue?.second) {
                    withContext(Dispatchers.Main) {
                        PostTerminalsLambda(
                            this@TerminalsViewModel,
                            currentTerminalsList,
                            futureTerminalsList
                        ).invoke()
                    }
                }
                else {
                    return
                }
            }
            else -> return
        }
    }
}

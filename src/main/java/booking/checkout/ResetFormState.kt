/*
 * Posts a cleared error event to cartLiveData, then a close-screen event to optinLiveData.
 */
package booking.checkout

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent

class ResetFormState(private val viewModel: BookingCartViewModel) {
    operator fun invoke() {
        viewModel.cartLiveData.setValue(ClearErrorEvent(null))
        viewModel.optinLiveData.setValue(CloseScreenEvent())
    }
}

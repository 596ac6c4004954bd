package booking.checkout

import core.event.ClearErrorEvent
import core.event.CloseScreenEvent

class ResetFormState(private val viewModel: BookingCartViewModel) {
    operator fun invoke() {
        viewModel.cartLiveData.setValue(ClearErrorEvent(null))
        viewModel.optinLiveData.setValue(CloseScreenEvent())
    }
}

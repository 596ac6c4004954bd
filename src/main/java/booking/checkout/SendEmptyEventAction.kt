package booking.checkout

import displaymode.LoadingEvent

/**
 * Publishes an empty loading event.
 */
class SendEmptyEventAction(
    private val viewModel: BookingCartViewModel
) {
    suspend operator fun invoke() {
        // This sets the LiveData value directly, so it must run on the main thread.
        viewModel.cartLiveData.value = LoadingEvent()
    }
}

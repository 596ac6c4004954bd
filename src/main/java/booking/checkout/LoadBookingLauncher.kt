package booking.checkout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the booking order on the IO dispatcher, then continues the fetch flow on the main dispatcher.
 */
class LoadBookingLauncher(
    private val viewModel: BookingCartViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.getBookingRefreshedShoppingCartUseCase.fetchOrderDetails()
            // fetchOrderDetails must finish before the fetch flow starts on Main; if it throws,
            // the flow never starts.
            withContext(Dispatchers.Main) {
                launchFetchBookingFlow(viewModel)
            }
        }
    }
}

package booking.checkout

import kotlinx.coroutines.CoroutineScope
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.R

/**
 * Publishes the order error message.
 */
class ShowErrorMessageAction(
    private val viewModel: BookingCartViewModel
) : suspend (CoroutineScope) -> Unit {
    /** As a block of withContext (RunValidationFlow). */
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // This sets the LiveData value directly, so it must run on the main thread.
        viewModel.cartLiveData.value =
            CloseScreenEvent(messageResId = R.string.checkout_order_error_message)
    }
}

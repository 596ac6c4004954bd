/*
 * After a failed cart-line deletion, clears the cart error and then closes the cart screen.
 */
package booking.checkout

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class ResetStateLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.cartLiveData.value = ClearErrorEvent(null)
    // This is set second, so the stream ends up holding the close event.
    viewModel.cartLiveData.value = CloseScreenEvent()
  }
}

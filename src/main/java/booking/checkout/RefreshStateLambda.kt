/*
 * Closes the current cart screen event by replacing the cart stream's value with a
 * CloseScreenEvent.
 */
package booking.checkout

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class RefreshStateLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.cartLiveData.value = CloseScreenEvent()
  }
}

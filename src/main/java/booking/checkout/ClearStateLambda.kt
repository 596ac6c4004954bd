/*
 * Puts a CloseScreenEvent on the view model's cart stream, replacing whatever cart event it held.
 */
package booking.checkout

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class ClearStateLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.cartLiveData.value = CloseScreenEvent()
  }
}

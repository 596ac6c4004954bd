/*
 * Closes the phone screen when payment returns an empty result; HandleOrderResultLambda runs it on
 * Dispatchers.Main.
 */
package booking.checkout

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class NotifyPaymentLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.phoneLiveData.setValue(CloseScreenEvent())
  }
}

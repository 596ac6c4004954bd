/*
 * Replaces the cart stream's current event, such as a LoadingEvent, with a CloseScreenEvent.
 */
package booking.checkout

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class HideLoadingLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.cartLiveData.value = CloseScreenEvent()
  }
}

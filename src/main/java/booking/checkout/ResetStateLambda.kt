package booking.checkout

import app.event.ClearErrorEvent
import app.event.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Used on the main dispatcher when deleting a cart line fails.
 */
class ResetStateLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.loadingLiveData.g(ClearErrorEvent(null))
    viewModel.closeLiveData.value.g(CloseScreenEvent())
  }
}

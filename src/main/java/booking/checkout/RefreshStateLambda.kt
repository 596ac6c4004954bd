package booking.checkout

import app.event.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class RefreshStateLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Same effect as ClearStateLambda: a CloseScreenEvent to benefitsLiveData.
    viewModel.benefitsLiveData.g(CloseScreenEvent())
  }
}

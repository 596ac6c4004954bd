package booking.checkout

import app.event.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class HideLoadingLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Same CloseScreenEvent to benefitsLiveData as ClearStateLambda and RefreshStateLambda.
    viewModel.benefitsLiveData.g(CloseScreenEvent())
  }
}

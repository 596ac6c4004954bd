package booking.checkout

import kotlinx.coroutines.CoroutineScope
import displaymode.LoadingEvent

/**
 * Publishes an empty loading event.
 */
class SendEmptyEventAction(
    private val viewModel: BookingCartViewModel
) : suspend (CoroutineScope) -> Unit {
    /** As a block of withContext (RunValidationFlow). */
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // This sets the LiveData value directly, so it must run on the main thread.
        viewModel.cartLiveData.value = LoadingEvent()
    }
}

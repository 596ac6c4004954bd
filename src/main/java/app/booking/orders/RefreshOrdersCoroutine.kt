package app.booking.orders

import android.content.Context
import app.auth.FetchPolicy
import app.flow2.StateHandler
import displaymode.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the current orders, the cached ones first, then the backend's; each answer is shown as it comes.
suspend fun refreshOrdersCoroutine(context: Context, viewModel: BookingViewModel) {
    // Setting value directly requires the caller to be on the main thread.
    viewModel.eventLiveData.value = LoadingEvent()
    withContext(Dispatchers.Default) {
        viewModel.getBookingCurrentOrdersUseCase.execute(FetchPolicy.CACHE_THEN_NETWORK)
            .collect(StateHandler(viewModel, context, 2))
    }
}

/*
 * Runs the delete and then a reload in that fixed order. The first LoadingEvent is set before
 * leaving the caller's thread, so the caller must be on the main thread.
 */
package app.booking.orders

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import displaymode.LoadingEvent
import app.flow2.StateHandler
import app.startup2.ErrorHandler
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Deletes the selected booking line, then reloads the current orders.
suspend fun removeOrderLineCoroutine(context: Context, viewModel: BookingViewModel, line: BookingOrderLine) {
    viewModel.eventLiveData.value = LoadingEvent()
    withContext(Dispatchers.Default) {
        // A failure here propagates to the caller and skips the reload.
        viewModel.deleteShoppingCartLineUseCase.requestOrder(line.id)
        // This coroutine belongs to viewModelScope, not to the withContext block, so the function
        // returns without waiting for the reload. Reload failures go to ErrorHandler.
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.eventLiveData)) {
            viewModel.eventLiveData.value = LoadingEvent()
            withContext(Dispatchers.Default) {
                viewModel.getBookingCurrentOrdersUseCase.execute(FetchPolicy.CACHE_THEN_NETWORK)
                    .collect(StateHandler(viewModel, context, 2))
            }
        }
    }
}

package app.flow2

import android.content.Context
import app.auth.Result2
import app.auth.Success
import app.booking.orders.BookingViewModel
import app.booking.orders.postOrdersCoroutine
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import displaymode.BannerInitEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Shows each answer for the current orders: the parking lines of all orders, the no-data view when
 * they have none, or the display state of a failed answer. [kind] tells which refresh asked (2: the
 * orders screen's own refresh).
 */
class StateHandler(private val viewModel: BookingViewModel, private val context: Context, val kind: Int) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        withContext(Dispatchers.Main) {
            if (value is Success) {
                val lines = (value.data as List<*>).filterIsInstance<BookingOrder>().flatMap { it.parkingOrderLines ?: emptyList() }
                if (lines.isEmpty()) {
                    viewModel.eventLiveData.value = BannerInitEvent()
                } else {
                    postOrdersCoroutine(viewModel, lines)
                }
            } else {
                value.processWithRetryDefault(viewModel.eventLiveData)
            }
        }
    }
}

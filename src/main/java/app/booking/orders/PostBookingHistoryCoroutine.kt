package app.booking.orders

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.auth.Result2

/**
 * Applies a booking history result to the orders state.
 */
class PostBookingHistoryCoroutine(
    private val viewModel: BookingOrdersViewModel
) {
    suspend operator fun invoke(result: Result2<*>) {
        // The result goes to the orders holder, the one RefreshBookingHistoryCoroutine sets to
        // loading.
        DomainMapper.processWithRetryDefault(result, viewModel.orders.value)
    }
}

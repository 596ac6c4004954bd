package app.booking3

import app.auth.Result2
import app.auth.Success
import app.booking.orders.BookingOrdersViewModel
import app.booking.orders.CollectParkingOrderLinesCoroutine
import app.booking.orders.PostBookingHistoryCoroutine
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each answer for the past orders to the orders screen: the parking lines of a Success, the
 * display state (no data or error) of any other result.
 */
class CollectorLambda(private val viewModel: BookingOrdersViewModel) : FlowCollector<Result2<List<BookingOrder>>> {
    override suspend fun emit(value: Result2<List<BookingOrder>>) {
        if (value is Success) {
            CollectParkingOrderLinesCoroutine(viewModel)(value.data)
        } else {
            PostBookingHistoryCoroutine(viewModel)(value)
        }
    }
}

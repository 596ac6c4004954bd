/*
 * Publishes the loaded order list, then posts ClearErrorEvent; setting value directly requires the
 * main thread.
 */
package app.booking.orders

import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

fun postOrdersCoroutine(viewModel: BookingViewModel, orders: List<BookingOrderLine>) {
    viewModel.ordersLiveData.value = orders
    viewModel.eventLiveData.value = ClearErrorEvent(null)
}

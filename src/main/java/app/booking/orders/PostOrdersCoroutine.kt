package app.booking.orders

import displaymode.ClearErrorEvent

fun postOrdersCoroutine(viewModel: BookingViewModel, orders: List<BookingOrderWithStatus>) {
    // The list is published before any shown error is cleared. Call from the main thread.
    viewModel.ordersLiveData.value = orders
    viewModel.eventLiveData.value = ClearErrorEvent(null)
}

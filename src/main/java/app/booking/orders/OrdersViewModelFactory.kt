package app.booking.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking2.GetBookingCurrentOrdersUseCase
import app.invoice.InvoiceSaver

/**
 * Builds the past orders tab's view model (BookingOrdersViewModel); the current orders tab's comes from
 * BookingViewModelFactory.
 */
class OrdersViewModelFactory(
    private val getBookingHistoryOrdersUseCase: GetBookingCurrentOrdersUseCase,
    private val invoiceSaver: InvoiceSaver,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BookingOrdersViewModel(getBookingHistoryOrdersUseCase, invoiceSaver) as T
}

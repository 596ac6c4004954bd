package app.booking3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking.orders.BookingOrdersViewModel
import app.invoice.InvoiceSaver

class ViewModelFactory(
    private val getBookingTerminalsUseCase: GetBookingCurrentOrdersUseCase,
    private val getParkingTerminalsUseCase: GetBookingCurrentOrdersUseCase
) : ViewModelProvider.Factory {
    /** Set by the past orders' constructor: the factory then builds their BookingOrdersViewModel. */
    private var invoiceSaver: InvoiceSaver? = null

    constructor(getBookingHistoryOrdersUseCase: GetBookingCurrentOrdersUseCase, invoiceSaver: InvoiceSaver) :
        this(getBookingHistoryOrdersUseCase, getBookingHistoryOrdersUseCase) {
        this.invoiceSaver = invoiceSaver
    }

    /**
     * modelClass is not consulted. The result is a TerminalsViewModel built from the two
     * use cases, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        invoiceSaver?.let { return BookingOrdersViewModel(getBookingTerminalsUseCase, it) as T }
        return TerminalsViewModel(
            getBookingTerminalsUseCase,
            getParkingTerminalsUseCase
        ) as T
    }
}

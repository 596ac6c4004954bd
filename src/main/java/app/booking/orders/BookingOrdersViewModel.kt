package app.booking.orders

import androidx.lifecycle.ViewModel
import app.booking2.GetBookingCurrentOrdersUseCase
import app.invoice.InvoiceSaver

/**
 * View model for the orders screen.
 *
 */
class BookingOrdersViewModel(
    // Ces use cases seront exposés à la vue.
    val getBookingHistoryOrdersUseCase: GetBookingCurrentOrdersUseCase,
    val handleOrderInvoiceFileDownloadUseCase: InvoiceSaver
) : ViewModel() {

    /**
     * Separate holders keep a download's loading or result state from replacing the order list or
     * the parking lines.
     */
    val orders = lazy(LiveDataFactory.FACTORY_4)
    val invoiceStatus = lazy(LiveDataFactory.FACTORY_5)
    val parkingOrderLines = lazy(LiveDataFactory.FACTORY_6)

}

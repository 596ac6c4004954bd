package app.booking.orders

import androidx.lifecycle.ViewModel
import app.booking2.BookingUseCase
import app.invoice.InvoiceSaver
import app.util.ViewAdapter

/**
 * View model for the orders screen.
 *
 */
class BookingOrdersViewModel(
    // Ces use cases seront exposés à la vue.
    val getBookingHistoryOrdersUseCase: BookingUseCase,
    val handleOrderInvoiceFileDownloadUseCase: InvoiceSaver
) : ViewModel() {

    /**
     * Separate holders keep a download's loading or result state from replacing the order list or
     * the parking lines.
     */
    val orders = ViewAdapter.createLazyWith(FACTORY_4)
    val invoiceStatus = ViewAdapter.createLazyWith(FACTORY_5)
    val parkingOrderLines = ViewAdapter.createLazyWith(FACTORY_6)

}

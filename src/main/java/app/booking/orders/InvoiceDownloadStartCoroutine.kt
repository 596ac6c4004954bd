/*
 * Saves the invoice of one order line by passing the line's orderId and the given Context to the
 * view model's InvoiceSaver, and reports progress and outcome on invoiceStatus.
 */
package app.booking.orders

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import kotlinx.coroutines.withContext
import android.content.Context
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import kotlinx.coroutines.Dispatchers

/**
 * Lambda that initiates invoice download
 */
class InvoiceDownloadStartCoroutine(
    private val viewModel: BookingOrdersViewModel,
    private val context: Context,
    private val orderLine: BookingOrderLine
) {
    suspend operator fun invoke() {
        // LoadingEvent is set before the Dispatchers.IO block, and the save result then goes to
        // processWithRetryDefault with this same invoiceStatus holder.
        viewModel.invoiceStatus.value.value = LoadingEvent()
        DomainMapper.withCoroutineContext(Dispatchers.IO) {
            val result = viewModel.handleOrderInvoiceFileDownloadUseCase
                .saveInvoice(context, orderLine.orderId)
            DomainMapper.processWithRetryDefault(result, viewModel.invoiceStatus.value)
        }
    }
}

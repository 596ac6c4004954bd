package app.booking.orders

import android.content.Context
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Downloads the invoice of a booking line; progress and result go to downloadLiveData.
suspend fun startInvoiceDownloadCoroutine(context: Context, viewModel: BookingViewModel, line: BookingOrderLine) {
    // Set before switching to IO, so the caller must be on the main thread.
    viewModel.downloadLiveData.value = LoadingEvent()
    withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO; the result is then handed to processWithRetryDefault together
        // with downloadLiveData, which receives the outcome of this download.
        val result = viewModel.handleOrderInvoiceFileDownloadUseCase.saveInvoice(context, line.orderId)
        result.processWithRetryDefault(viewModel.downloadLiveData)
    }
}

/*
 * Unless a payment is in progress, shows loading on phoneLiveData and then runs handleOrderResult
 * on the IO dispatcher.
 */
package booking.checkout

import displaymode.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.startLoadingCoroutine() {
    if (!isPaymentInProgress) {
        phoneLiveData.value = LoadingEvent()
        withContext(Dispatchers.IO) { handleOrderResult() }
    }
}

/*
 * Nulls the published items, then sends a CloseScreenEvent to cartLiveData.
 */
package booking.checkout

import displaymode.CloseScreenEvent

internal suspend fun BookingCartViewModel.clearAndSendEventCoroutine() {
    authLiveData.value = null
    cartLiveData.value = CloseScreenEvent()
}

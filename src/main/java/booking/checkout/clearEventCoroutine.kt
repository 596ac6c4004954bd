/*
 * Sends a CloseScreenEvent to cartLiveData and leaves authLiveData's items as they are.
 */
package booking.checkout

import displaymode.CloseScreenEvent

internal suspend fun BookingCartViewModel.clearEventCoroutine() {
    cartLiveData.value = CloseScreenEvent()
}

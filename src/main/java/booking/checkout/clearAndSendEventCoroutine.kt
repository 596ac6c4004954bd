package booking.checkout

import app.event.CloseScreenEvent

internal suspend fun BookingCartViewModel.clearAndSendEventCoroutine() {
    // Items are cleared first, and then the close-screen event is sent.
    authLiveData.value = null
    getCartLiveData().value = CloseScreenEvent()
}

package booking.checkout

import app.event.CloseScreenEvent

internal suspend fun BookingCartViewModel.clearEventCoroutine() {
    // Unlike clearAndSendEventCoroutine, this leaves the items in authLiveData unchanged.
    getCartLiveData().value = CloseScreenEvent()
}

package booking.checkout

import app.event.ClearErrorEvent

internal suspend fun BookingCartViewModel.publishItemsCoroutine(items: List<BenefitItemBody>?) {
    // Items may be null, and both assignments must run on the main thread.
    authLiveData.value = items
    getCartLiveData().value = ClearErrorEvent(null)
}

package booking.checkout

import android.content.Context

internal suspend fun BookingCartViewModel.loadAndPublishCoroutine(
    appContext: Context,
    forceRefresh: Boolean
) {
    // The order option refresh must finish first, because its results feed loadCartAndUser.
    val results = getBookingRefreshedShoppingCartUseCase.updateOrderOption(forceRefresh)
    loadCartAndUser(appContext, results)
}

package booking.checkout

import android.content.Context
import app.auth.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.loadAndPublishCoroutine(
    appContext: Context,
    forceRefresh: Boolean
) {
    // The order option refresh must finish first, because its results feed loadCartAndUser.
    val results = getBookingRefreshedShoppingCartUseCase.updateOrderOption(forceRefresh)
    // The summary's total follows the cart as the points choice leaves it.
    if (results is Success<*>) withContext(Dispatchers.Main) { UpdateTotalPriceLambda(this@loadAndPublishCoroutine, results)(this) }
    loadCartAndUser(appContext, results)
}

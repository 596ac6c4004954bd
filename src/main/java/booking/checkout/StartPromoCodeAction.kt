/*
 * Posts a loading event to the cart stream first, then applies the promo code on the IO
 * dispatcher.
 */
package booking.checkout

import displaymode.LoadingEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.StartPromoCodeAction(promoCode: String) {
    cartLiveData.postValue(LoadingEvent())
    withContext(Dispatchers.IO) {
        ApplyPromoCodeAction(promoCode)
    }
}

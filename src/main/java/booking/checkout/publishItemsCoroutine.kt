/*
 * Publishes the items, possibly null, to authLiveData and clears cart errors with
 * ClearErrorEvent(null).
 */
package booking.checkout

import displaymode.ClearErrorEvent
import shopping.cart.CartItem

internal suspend fun BookingCartViewModel.publishItemsCoroutine(items: List<CartItem>?) {
    authLiveData.value = items
    cartLiveData.value = ClearErrorEvent(null)
}

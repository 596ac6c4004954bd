/*
 * Posts a close-screen event with default arguments to the cart stream.
 */
package booking.checkout

import displaymode.CloseScreenEvent

internal suspend fun BookingCartViewModel.CloseBenefitsAction() {
    cartLiveData.postValue(CloseScreenEvent())
}

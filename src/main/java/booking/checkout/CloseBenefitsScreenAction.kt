/*
 * Posts a default close-screen event to the cart stream, as CloseBenefitsAction does.
 */
package booking.checkout

import displaymode.CloseScreenEvent

internal suspend fun BookingCartViewModel.CloseBenefitsScreenAction() {
    cartLiveData.postValue(CloseScreenEvent())
}

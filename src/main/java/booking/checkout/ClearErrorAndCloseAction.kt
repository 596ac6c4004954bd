/*
 * Clears the cart's error, then posts a close-screen event on the opt-in stream carrying the
 * promo-code close reason.
 */
package booking.checkout

import fr.pritadex.myairport.R
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent

internal suspend fun BookingCartViewModel.ClearErrorAndCloseAction() {
    cartLiveData.postValue(ClearErrorEvent(null))
    optinLiveData.postValue(CloseScreenEvent(messageResId = R.string.add_promo_code_close_reason))
}

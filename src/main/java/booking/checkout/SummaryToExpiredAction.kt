/*
 * Clears the loading stream, then sets the cart state to summary-to-expired.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.SummaryToExpiredAction() {
        loadingLiveData.postValue(null)
        setCartState(state = CartState.SUMMARY_TO_EXPIRED, false)
}

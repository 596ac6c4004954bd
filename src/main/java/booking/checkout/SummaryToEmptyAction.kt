/*
 * Clears the loading stream, then sets the cart state to summary-to-empty.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.SummaryToEmptyAction() {
    loadingLiveData.postValue(null)
    setCartState(state = CartState.SUMMARY_TO_EMPTY, false)
}

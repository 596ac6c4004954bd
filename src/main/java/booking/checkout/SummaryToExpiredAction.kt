package booking.checkout

internal suspend fun BookingCartViewModel.SummaryToExpiredAction() {
        // Posts null to loading first, then moves the cart to expired.
        loadingLiveData.post(null)
        setCartState(state = LoginStateConstants.SUMMARY_TO_EXPIRED, false)
}

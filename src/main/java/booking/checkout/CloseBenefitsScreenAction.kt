package booking.checkout

internal suspend fun BookingCartViewModel.CloseBenefitsScreenAction() {
    // Posts the same default close event as CloseBenefitsAction.
    benefitsLiveData.post(CloseScreenEvent())
}

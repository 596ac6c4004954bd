package booking.checkout

internal suspend fun BookingCartViewModel.CloseBenefitsAction() {
    // Closes the benefits screen with the event's default arguments.
    benefitsLiveData.post(CloseScreenEvent())
}

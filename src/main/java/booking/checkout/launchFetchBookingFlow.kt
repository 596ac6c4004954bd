package booking.checkout

/**
 * Once the order is refreshed after the payment step, reloads the cart lines that the cart screens show.
 */
internal fun launchFetchBookingFlow(viewModel: BookingCartViewModel) {
    viewModel.refreshCart()
}

package booking.checkout

/**
 * Publishes the order error message.
 */
class ShowErrorMessageAction(
    private val viewModel: BookingCartViewModel
) {
    suspend operator fun invoke() {
        // This sets the LiveData value directly, so it must run on the main thread.
        viewModel.errorLiveData.value =
            CloseScreenEvent(messageId = R.string.checkout_order_error_message)
    }
}

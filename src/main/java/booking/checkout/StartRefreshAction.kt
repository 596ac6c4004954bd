package booking.checkout

/**
 * Starts the refresh flow in a new coroutine.
 */
class StartRefreshAction(
        private val viewModel: BookingCartViewModel) {
    suspend operator fun invoke() {
        // This returns once the coroutine is started and does not wait for the refresh flow.
        viewModel.launch {
            viewModel.run {
                // Launch refresh flow
                launchRefreshFlow(viewModel)
            }
        }
    }
}

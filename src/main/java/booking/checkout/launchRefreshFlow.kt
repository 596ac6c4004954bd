package booking.checkout

/**
 * The summary's checked cart goes to its payment: the refresh flow loads the feature config, whose answer starts the
 * web payment (CollectorLambda kind 3).
 */
internal suspend fun launchRefreshFlow(viewModel: BookingCartViewModel) {
    viewModel.RefreshFlow()
}

/*
 * Has the view model's news use case collect booking-target news into its news state, suspending
 * meanwhile.
 */
package app.booking3

import newstarget.NewsInfoTarget

class FetchNewsLambda(
    private val viewModel: BookingViewModel
) {
    suspend fun fetch() {
        viewModel.handleNewsInfoLiveDataUpdateUseCase.collectNews(
            NewsInfoTarget.NEWS_INFO_BOOKING_TARGET,
            viewModel.newsInfoState
        )
    }
}

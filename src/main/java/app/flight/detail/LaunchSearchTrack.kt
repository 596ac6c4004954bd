package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import newstarget.NewsInfoTarget

// Description: Coroutine that feeds the news info of the flight search target into the news LiveData on the IO dispatcher
class LaunchSearchTrack(
    private val viewModel: FlightSearchViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is never used; invoke returns only after collectNews returns on the
        // IO dispatcher.
        withContext(Dispatchers.IO) {
            val observer = viewModel.scanButtonState
            viewModel.handleNewsInfoLiveDataUpdateUseCase.collectNews(
                NewsInfoTarget.NEWS_INFO_FLIGHT_SEARCH_TARGET,
                observer
            )
        }
    }
}

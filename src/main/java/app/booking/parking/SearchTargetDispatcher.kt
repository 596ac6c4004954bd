/*
 * Passes the parking search info LiveData to the news interactor under the parking search news
 * target, running the call on the IO dispatcher.
 */
package app.booking.parking

import newstarget.NewsInfoTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchTargetDispatcher(private val viewModel: ParkingBookingViewModel) {
    suspend fun dispatch() {
        withContext(Dispatchers.IO) {
            val newsInteractor = viewModel.newsInteractor
            val target = NewsInfoTarget.NEWS_INFO_PARKING_SEARCH_TARGET
            val value = viewModel.searchInfoLiveData
            newsInteractor.collectNews(target, value)
        }
    }
}

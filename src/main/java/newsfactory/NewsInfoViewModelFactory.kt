package newsfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.orders.NewsInfoViewModel
import app.news.viewmodel.NewsInteractor

/** Builds the news banner's view model of the orders screen from its news use case. */
class NewsInfoViewModelFactory(private val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NewsInfoViewModel(handleNewsInfoLiveDataUpdateUseCase) as T
}

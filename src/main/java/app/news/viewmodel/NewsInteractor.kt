/*
 * Feeds the use case's news flow into a NewsFlowCollector built for the given target and LiveData.
 */
package app.news.viewmodel

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import newstarget.NewsInfoTarget
import app.info.usecase.ServiceInfoUseCase

class NewsInteractor(private val getCurrentNewsInfoFlowUseCase: ServiceInfoUseCase) {

    suspend fun collectNews(
        uiState: NewsInfoTarget,
        newsLiveData: MutableLiveData<NewsInfo?>
    ) {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        getCurrentNewsInfoFlowUseCase().collect(
            NewsFlowCollector(
                viewModel = this@NewsInteractor,
                newsLiveData = newsLiveData,
                uiState = uiState
            )
        )
    }
}

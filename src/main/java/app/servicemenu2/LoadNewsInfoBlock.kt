/*
 * Starts news collection for the services target through the view model's use case and passes it
 * the view model's searchLiveData. It suspends for as long as collectNews does.
 */
package app.servicemenu2

import kotlinx.coroutines.CoroutineScope
import newstarget.NewsInfoTarget

class LoadNewsInfoBlock(
    private val viewModel: ServiceMenuViewModel,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        viewModel.handleNewsInfoLiveDataUpdateUseCase
            .collectNews(
                NewsInfoTarget.NEWS_INFO_SERVICES_TARGET,
                viewModel.searchLiveData,
            )
    }
}

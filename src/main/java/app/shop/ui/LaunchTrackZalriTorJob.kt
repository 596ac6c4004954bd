package app.shop.ui

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import newsinfo.NewsInfoTarget

class LaunchTrackZalriTorJob(
    private val viewModel: ShopViewModel
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        val target = NewsInfoTarget.NEWS_INFO_SHOP_DINE_TARGET

        // Sends the news value current at this moment; later updates are not collected here.
        val news = viewModel.news.value

        viewModel.handleNewsInfoLiveDataUpdateUseCase.collectNews(target, news)
    }
}

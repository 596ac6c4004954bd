/*
 * Passes the view model's news and the shop-and-dine news target to the news update use case, and
 * asks DomainMapper for Dispatchers.IO.
 */
package app.shop.ui

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import newstarget.NewsInfoTarget

class LaunchTrackZalriTorJob(
    private val viewModel: ShopViewModel
) {
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.IO) {
        val target = NewsInfoTarget.NEWS_INFO_SHOP_DINE_TARGET

        val news = viewModel.news

        viewModel.handleNewsInfoLiveDataUpdateUseCase.collectNews(target, news)
    }
}

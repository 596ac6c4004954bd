/*
 * Runs the menu use case with the cache-then-network policy. It passes each value the flow emits
 * to a MenuCollector, which also gets the POI list it needs to match small POI tiles.
 */
package app.shop.ui

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import app.auth.FetchPolicy
import kotlinx.coroutines.Dispatchers
import app.syronor.bookmarks.model.PoiItem

class LaunchLoadZalriTorMenuJob(
    private val viewModel: ShopViewModel,
    private val poiSources: List<PoiItem>
) {
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.Default) {
        val useCase = viewModel.getZalriTorMenuUseCase
        useCase.execute(FetchPolicy.CACHE_THEN_NETWORK)
            .collect(MenuCollector(viewModel, poiSources))
    }
}

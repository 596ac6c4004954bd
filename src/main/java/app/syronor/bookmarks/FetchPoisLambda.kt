/*
 * Runs one page of the POI search for the current filter and publishes the outcome. An error or
 * empty result goes to processWithRetryDefault with the connected-state live data, a success with
 * no rows sends a banner event, and a success with rows is merged into the shown list and
 * published on the main dispatcher. The view-model's pageIndex picks the page and goes up by one
 * for each published page. isRefreshing, which LaunchSearchLambda sets before this runs, is
 * cleared after every result branch.
 */
package app.syronor.bookmarks

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.syronor.bookmarks.model.LoadingItem
import app.syronor.bookmarks.model.PoiFilterState
import app.syronor.bookmarks.model.PoiItem
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.poi.mapper.toSyroNorModel
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of POIs for the given [PoiFilterState] and publishes the result to the UI,
 * through [PublishListLambda] or [SendEventLambda] on the main dispatcher.
 *
 * @param viewModel the owning [PoiListViewModel].
 * @param request the active [PoiFilterState] driving the search.
 */
class FetchPoisLambda(
    private val viewModel: PoiListViewModel,
    private val request: PoiFilterState
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val terminalsId = request.shoppingTerminal?.id
        val categories = viewModel.getCategories().map { it.id }
        val universeId = request.universeItem?.id?.toString()
        // isSelected only feeds isAirsideOpen: true when selected, null otherwise, so an
        // unselected filter sends no airside constraint.
        request.isSelected.also {
            // Pages hold a fixed 10 items with a zero offset, so only pageIndex changes between
            // calls.
            val qte = 10
            val sortKey = request.sortKey
            val pagerIndex = viewModel.pageIndex
            val pageOffset = 0
            viewModel.searchPoisUseCase(
                request.query,
                terminalId = terminalsId,
                categories = categories,
                universeId = universeId,
                isAirsideOpen = if (it) true else null,
                isPublic = request.isPublic,
                isFid = request.isLoyalty.takeIf { it },
                order = sortKey,
                qte = qte,
                pageIndex = pagerIndex,
                pageOffset = pageOffset,
                fromProduction = true
            ).also {
                if (it is ErrorSignal || it is EmptyResult) {
                    it.processWithRetryDefault(viewModel.getConnectedState())
                } else if (it is Success) {
                    val items = it.data as PagerWrapper<SyroNor>
                    if (items.results.isNullOrEmpty()) {
                        withContext(Dispatchers.Main, {
                            // No results: send event to UI
                            SendEventLambda(viewModel).invoke(this)
                        })
                    } else {
                        // From the second page on, the list already shown is copied and its
                        // trailing LoadingItem dropped, so the placeholder never sits in the
                        // middle of the list; for example, page 2 over [10 POIs, LoadingItem] that
                        // is not the last page gives 10 + 10 POIs + LoadingItem.
                        val newList = ArrayList<PoiItem>().apply {
                            (viewModel.errorState.value)
                                .also { mList ->
                                    if (viewModel.pageIndex > 1) {
                                        if (!mList.isNullOrEmpty()) {
                                            addAll(mList)
                                            val lastItem = get(size - 1)
                                            (lastItem as? LoadingItem)?.let { item: LoadingItem ->
                                                remove(item)
                                            }
                                        }
                                    }
                                }
                            addAll((items.results as List<SyroNor>).map { item: SyroNor -> item.toSyroNorModel() })
                            // A null isLastPage counts as the last page, so no LoadingItem is
                            // appended.
                            if ((it.data as PagerWrapper<SyroNor>).isLastPage == false) {
                                add(LoadingItem())
                            }
                            // Only a non-empty success advances the page; errors and empty pages
                            // leave pageIndex as it is.
                            viewModel.pageIndex++
                        }
                        withContext(Dispatchers.Main, {
                            // Send event to UI to display the POI list
                            PublishListLambda(viewModel, newList).invoke(this)
                        })
                    }
                }
                viewModel.isRefreshing = false
            }
        }
    }
}

/*
 * Merges a fetched roadmap page into the view model's paged results and advances paging. For later
 * pages it keeps the previous rows without their trailing loading row, appends the mapped places,
 * and adds a fresh loading row when more pages remain. It sets live data, so it runs on the main
 * thread, and it ends by clearing isLoadingPage so the next page can be requested.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import app.syronor.bookmarks.model.LoadingItem
import app.syronor.bookmarks.model.PoiItem
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import app.common.AppUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Processes the result of a roadmap POIs page fetch.
 * Failures go to the shared result handler, a non-empty page is appended
 * to the results list, and an empty page posts a banner event.
 */
class RoadmapPageHandler(
    private val result: Result2<PagerWrapper<SyroNor>>,
    private val roadmapViewModel: RoadmapPoiViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (result) {
            is ErrorSignal -> {
                DomainMapper.processWithRetryDefault(result, roadmapViewModel.getRoadmapEvents())
            }

            is EmptyResult -> {
                DomainMapper.processWithRetryDefault(result, roadmapViewModel.getRoadmapEvents())
            }

            is Success -> {
                val pagerWrapper = result.data
                if (!pagerWrapper.results.isNullOrEmpty()) {
                    val updatedList = mutableListOf<PoiItem>()
                    val previousList = roadmapViewModel.roadmapResults.value
                    // On page 1 the list starts empty, so earlier results are replaced rather than
                    // extended.
                    if (roadmapViewModel.pageIndex > 1 && !previousList.isNullOrEmpty()) {
                        updatedList.addAll(previousList)
                        // The previous page left a LoadingItem at the end when more remained;
                        // removing it keeps a single loading row at the end.
                        val lastItem = updatedList[updatedList.size - 1]
                        if (lastItem is LoadingItem) {
                            updatedList.remove(lastItem)
                        }
                    }
                    updatedList.addAll((result.data.results as List<SyroNor>).map { AppUtils.toSyroNorModel(it) })
                    // Only an explicit false adds a loading row; a null flag is treated like a
                    // last page.
                    if (result.data.isLastPage == false) {
                        updatedList.add(LoadingItem())
                    }
                    // Advanced only after a non-empty page: after pages 1 and 2 load, pageIndex is
                    // 3, the next page to request.
                    roadmapViewModel.pageIndex++
                    roadmapViewModel.getRoadmapEvents().value = ClearErrorEvent(null)
                    roadmapViewModel.roadmapResults.value = updatedList
                } else {
                    // An empty page leaves pageIndex and the results unchanged.
                    roadmapViewModel.getRoadmapEvents().value = BannerInitEvent()
                }
            }
        }
        roadmapViewModel.isLoadingPage = false
    }
}

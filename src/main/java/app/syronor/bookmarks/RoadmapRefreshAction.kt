package app.syronor.bookmarks

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapRefreshAction(
    private val viewModel: RoadmapPoiViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = viewModel.getRoadmapState().value
        // The isLoadingPage guard drops calls while a page is in flight; RoadmapPageHandler clears
        // it, or it is cleared here when the fetch fails or is cancelled.
        if (request != null && !viewModel.isLoadingPage) {
            viewModel.isLoadingPage = true
            // The loading event is posted only for the first page.
            if (viewModel.pageIndex == 1) {
                viewModel.getRoadmapEvents().value = LoadingEvent()
            }
            try {
                withContext(Dispatchers.Default) {
                    val handler = RoadmapFetchAction(viewModel, request)
                    handler.invoke(this)
                }
            } catch (e: Throwable) {
                viewModel.isLoadingPage = false
                throw e
            }
        }
    }
}

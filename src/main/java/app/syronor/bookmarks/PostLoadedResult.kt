package app.syronor.bookmarks

import app.domain.result.LoadResult
import app.domain.result.SuccessResult
import app.ui.state.LoadedEvent
import kotlinx.coroutines.CoroutineScope

class PostLoadedResult(
    private val viewModel: PoiTerminalsViewModel,
    private val result: LoadResult,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadingLive.g(LoadedEvent(null))
        // Only a SuccessResult may be passed. Any other LoadResult throws ClassCastException here,
        // after LoadedEvent was already handed over.
        viewModel.shoppingDescriptionLive.g((result as SuccessResult).data)
    }
}

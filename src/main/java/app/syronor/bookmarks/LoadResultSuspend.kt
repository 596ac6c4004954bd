package app.syronor.bookmarks

import app.domain.result.LoadResult
import kotlinx.coroutines.CoroutineScope

class LoadResultSuspend(
    private val state: PoiListViewModel,
    private val result: LoadResult,
) {
    /**
     * Wraps handleResult so callers can run it under withCoroutineContext on a dispatcher they
     * choose.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        state.handleResult(result)
    }
}

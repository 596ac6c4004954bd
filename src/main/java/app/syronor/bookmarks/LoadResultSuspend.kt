/*
 * Passes its stored result to PoiListViewModel.handleResult when invoked from a coroutine.
 */
package app.syronor.bookmarks

import app.auth.Result2
import kotlinx.coroutines.CoroutineScope

class LoadResultSuspend(
    private val state: PoiListViewModel,
    private val result: Result2<*>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.handleResult(result)
    }
}

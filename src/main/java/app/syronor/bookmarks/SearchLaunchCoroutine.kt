/*
 * Moves the search onto the Default dispatcher and suspends until it completes, including the
 * search's own switch back to Main.
 */
package app.syronor.bookmarks

import android.text.Editable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchLaunchCoroutine(
    val query: Editable?,
    val viewModel: PoiListViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            SearchCoroutine(query, viewModel).run()
        }
    }
}

/*
 * Runs PoiSelectionAction on the Default dispatcher and suspends the caller until the toggle and
 * its recheck finish.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PoiSelectionLauncher(
    private val viewModel: SyroNorBookmarkViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            val action = PoiSelectionAction(viewModel)
            action.invoke(this)
        }
    }
}

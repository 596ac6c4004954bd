/*
 * Retries by rechecking whether the current place is bookmarked.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

class PoiSelectionRetry(
    private val viewModel: SyroNorBookmarkViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.checkBookmark()
    }
}

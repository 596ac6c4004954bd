/*
 * Publishes the constructor's connected flag as the view model's bookmarked state; LiveData
 * requires the main thread for this.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

class ConnectedStateUpdate(
    private val viewModel: SyroNorBookmarkViewModel,
    private val connected: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.isBookmarkedLiveData.value = connected
    }
}

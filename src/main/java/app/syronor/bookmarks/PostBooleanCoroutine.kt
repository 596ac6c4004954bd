/*
 * Writes the given flag to the view model's loadingState; callers switch to Main before running
 * it.
 */
package app.syronor.bookmarks

class PostBooleanCoroutine(
    val viewModel: PoiListViewModel,
    val value: Boolean
) {
    suspend fun run() {
        viewModel.loadingState.value = value
    }
}

/*
 * Replaces the view model's poisState with the given list; SearchCoroutine runs it on the main
 * dispatcher.
 */
package app.syronor.bookmarks

import app.syronor.bookmarks.model.PoiItem as PoiItemModel2

class PostListCoroutine(
    val viewModel: PoiListViewModel,
    val list: List<PoiItemModel2>
) {
    suspend fun run() {
        viewModel.poisState.value = list
    }
}

/*
 * Publishes the view model's pois list to observers of its pois state.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

class RefreshPoisAction(
    private val viewModel: PoiListViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.poisState.value = viewModel.pois
    }
}

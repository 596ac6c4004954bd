/*
 * Asks the view model's use case whether the user is connected, then writes that flag to its
 * loading state on the main dispatcher.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckAndSearchCoroutine(
    val viewModel: PoiListViewModel
) {
    suspend fun run() {
        val connected = viewModel.isUserConnectedUseCase.isUserValid()
        withContext(Dispatchers.Main) {
            PostBooleanCoroutine(viewModel, connected).run()
        }
    }
}

/*
 * Deletes one bookmark by id on a background dispatcher, then acts on the outcome. An error or
 * empty result is reported into the view model's models, and a success reloads the list.
 */
package app.bookmarks

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mapper.DomainMapper.Companion.processWithRetryDefault

class LoadModelsLauncher(
    val viewModel: BookmarksViewModel,
    val poiId: Long,
) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            when (val result = viewModel.deletionUseCase.fetch(poiId)) {
                is ErrorSignal, is EmptyResult -> {
                    result.processWithRetryDefault(viewModel.models)
                }

                is Success<*> -> {
                    withContext(Dispatchers.Main) {
                        // refresh only launches a coroutine in viewModelScope, so run returns
                        // without waiting for the reload to finish.
                        viewModel.refresh()
                    }
                }

                else -> {}
            }
        }
    }
}

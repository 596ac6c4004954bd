package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the search view model's initial loads on [Dispatchers.Default]:
 * destinations in one coroutine, history loading and display in a second one.
 */
internal class LaunchRoadmapLoaderTask(private val viewModel: FlightSearchViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // withContext resumes only after both launched children complete, so the caller waits for
        // every load.
        withContext(Dispatchers.Default) {
            launch {
                viewModel.loadDestinations()
            }
            launch {
                // Loading precedes showing within this coroutine; destinations load concurrently.
                viewModel.loadHistory()
                viewModel.showHistory()
            }
        }
    }
}

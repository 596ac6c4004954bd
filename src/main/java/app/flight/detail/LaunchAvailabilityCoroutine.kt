package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LaunchAvailabilityCoroutine - Checks the user and sets the visibility flag.
 *
 * Runs the check on the default dispatcher and publishes the result on the main thread.
 *
 * @param viewModel FlightSearchViewModel for visibility LiveData
 */
internal class LaunchAvailabilityCoroutine(
    private val viewModel: FlightSearchViewModel
) {
    /**
     * Only the LiveData write is switched to Main. The user check stays on the default dispatcher.
     */
    suspend operator fun CoroutineScope.invoke() = withContext(Dispatchers.Default) {
        val userValidityResult = viewModel.isUserConnectedUseCase.isUserValid()

        // Post result to visibility LiveData
        withContext(Dispatchers.Main) {
            viewModel.historyLive.value = userValidityResult
        }
    }
}

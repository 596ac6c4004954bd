/*
 * Marks the view model as loading, loads both airports' terminals in parallel off the main thread,
 * restores the requested selection on the main thread, then copies the location and permission
 * flags into the view model.
 */
package app.syronor.bookmarks

import displaymode.LoadingEvent
import app.mapper.LoadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefreshTerminalsState(
    private val viewModel: TerminalsViewModel,
    private val isLocationEnabled: Boolean?,
    private val isPermissionGranted: Boolean?,
    private val terminalId: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.value = LoadingEvent()

        withContext(Dispatchers.Default) {
            // coroutineScope returns only once both loads finish, so the lookup below sees both
            // lists.
            coroutineScope {
                launch { viewModel.loadTerminals(LoadMode.CDG) }
                launch { viewModel.loadTerminals(LoadMode.ORLY) }
            }

            // The requested terminal is looked up among the CDG terminals first, then among the Orly ones.
            terminalId?.let { id ->
                val found = viewModel.cdgTerminals.value?.firstOrNull { it.id == id }
                    ?: viewModel.orlyTerminals.value?.firstOrNull { it.id == id }
                // An id that matches no terminal leaves the previous selection in place.
                found?.let {
                withContext(Dispatchers.Main) {
                    viewModel.selectedTerminal.value = it
                }
            }
            }
        }
        viewModel.indoorMapEnabled.value = isLocationEnabled
        // A null permission answer counts as not granted.
        viewModel.locationActivated.value = isPermissionGranted == true

    }
}

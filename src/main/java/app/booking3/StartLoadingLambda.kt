/*
 * Shows a loading state, then loads terminals of the given type away from the main thread.
 */
package app.booking3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import displaymode.LoadingEvent

class StartLoadingLambda(
    private val viewModel: TerminalsViewModel,
    private val terminalType: String
) {
    suspend fun start(){

        // This is set before the dispatcher switch, so start must be called from the main thread.
        viewModel.eventLiveData.value = LoadingEvent()

        withContext(Dispatchers.Default) {

            LoadTerminalsLambda(
                viewModel,
                terminalType
            ).load()
        }    }
}

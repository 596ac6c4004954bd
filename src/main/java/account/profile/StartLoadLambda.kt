/*
 * Marks the profile's email error state as loading on the calling thread, then runs the
 * cache-then-network user collection on the IO dispatcher and suspends until it ends.
 */
package account.profile

import android.content.Context
import displaymode.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartLoadLambda(
    private val viewModel: ProfileViewModel,
    private val context: Context
) {
    suspend fun run() {
        viewModel.emailErrorState.value = LoadingEvent()
        withContext(Dispatchers.IO) { CacheThenNetworkCollector(viewModel, context).collect() }
    }
}

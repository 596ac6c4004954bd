/*
 * Runs the view model's user use case with the cache-then-network policy and feeds each emission
 * of the resulting flow to a StateHandler built from the view model and context.
 */
package account.profile

import android.content.Context
import app.flow2.StateHandler
import app.auth.FetchPolicy

class CacheThenNetworkCollector(
    private val viewModel: ProfileViewModel,
    private val context: Context
) {
    suspend fun collect() {
        viewModel.getUserUseCase.executeWith(FetchPolicy.CACHE_THEN_NETWORK)
                .collect(StateHandler(viewModel, context))
    }
}

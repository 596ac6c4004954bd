/*
 * Loads the service menu on a background dispatcher, cache first. Every value the use case's flow
 * emits goes into a StateHandler built with the view model, context and 3. The call suspends until
 * the flow completes.
 */
package app.form

import android.content.Context
import app.auth.FetchPolicy
import app.flow2.StateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartLoadingCoroutine(
    private val viewModel: FormViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val handler = StateHandler(viewModel, context, 3)

        withContext(Dispatchers.Default) {

            viewModel.serviceMenuUseCase
                .runCoroutine(FetchPolicy.CACHE_FIRST)
                .collect(handler)
        }
    }
}

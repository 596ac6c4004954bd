/*
 * invoke only moves SendFormRequestLambda off the main thread; that class then switches to IO for
 * requests and to Main for events.
 */
package app.form

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the form submission on the default dispatcher.
 */
class LaunchSubmitLambda(
    private val viewModel: FormViewModel,
    private val context: Context,
    private val serviceType: Int,
    private val message: String,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) { SendFormRequestLambda(viewModel, context, serviceType, message)() }
    }
}

/*
 * Marks the country state as loading, then runs UploadJob with the view model and context on the
 * IO dispatcher, suspending until it finishes.
 */
package account.profile

import android.content.Context
import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeScreen(private val viewModel: ProfileViewModel, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.countryState.value = LoadingEvent()
        withContext(Dispatchers.IO, UploadJob(viewModel, context))
    }
}

package account.profile

import android.content.Context
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the account on the dispatcher it runs on (InitializeScreen runs it on IO); countryState
 * then tells the screen how it went, set on the main thread.
 */
class UploadJob(private val viewModel: ProfileViewModel, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.handleAccountDeletionUseCase?.invoke() ?: return
        withContext(Dispatchers.Main) { result.processWithRetryDefault(viewModel.countryState) }
    }
}

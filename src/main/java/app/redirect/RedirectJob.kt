package app.redirect

import app.logging.AppLogger
import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers

class RedirectJob(private val viewModel: RedirectViewModel) {
    /**
     * Setting LiveData value must happen on the main thread, hence the Main context.
     */
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.Main) {
        AppLogger.info("Extime Redirection: redirecting to ${viewModel.redirectUrl}")
        viewModel.client.value = viewModel.redirectUrl
    }
}

/*
 * Logs the URL prepared by LaunchRedirectUrlJob and sends it through the view model's client
 * event. Run it after that job, or it sends null.
 */
package app.redirect

import app.mapper.DomainMapper
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedirectJob(private val viewModel: RedirectViewModel) {
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.Main) {
        AppLogger.info("Extime Redirection: redirecting to ${viewModel.redirectUrl}")
        viewModel.client.setValue(viewModel.redirectUrl)
    }
}

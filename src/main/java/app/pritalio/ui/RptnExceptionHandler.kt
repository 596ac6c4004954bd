package app.pritalio.ui

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs a failure of the view model's coroutines and raises its error event instead of crashing.
 */
internal class RptnExceptionHandler(
    private val viewModel: RptnViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logger.d(exception)
        viewModel.errorLiveData.postValue(Unit)
    }
}

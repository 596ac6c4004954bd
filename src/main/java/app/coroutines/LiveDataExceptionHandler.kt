package app.coroutines

import androidx.lifecycle.MutableLiveData
import app.logging.AppLogger
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine's failure is logged and shown as the error state on [liveData], so the screen shows
 * its error view instead of crashing.
 */
class LiveDataExceptionHandler(
    private val liveData: MutableLiveData<in CloseScreenEvent>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logger.e(exception)
        liveData.postValue(CloseScreenEvent())
    }
}

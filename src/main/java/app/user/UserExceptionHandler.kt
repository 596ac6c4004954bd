package app.user

import app.logging.AppLogger
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A failure while the profile home loads its user shows the screen's error view.
 */
class UserExceptionHandler(private val viewModel: UserViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.d(exception)
        viewModel.refreshEvents.value.postValue(CloseScreenEvent())
    }
}

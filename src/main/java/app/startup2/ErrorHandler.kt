package app.startup2

import androidx.lifecycle.MutableLiveData
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Catches what a launched coroutine throws: it is logged, and the error state is posted to
 * [target] when that is a live data.
 */
class ErrorHandler(val target: Any?) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
        @Suppress("UNCHECKED_CAST")
        // A view model's lazily made live data is handed in as its Lazy.
        ((if (target is Lazy<*>) target.value else target) as? MutableLiveData<Any>)?.postValue(CloseScreenEvent())
    }
}

package app.util

import androidx.lifecycle.MutableLiveData
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.logging.AppLogger
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs the failure and shows the error view of the screen that [target] drives. */
suspend fun ErrorSignal.handleError(target: MutableLiveData<DisplayMode>) {
    AppLogger.error(error)
    withContext(Dispatchers.Main) { target.value = CloseScreenEvent() }
}

/** Runs [action] with the data of a [Success]; any other result is passed on untouched. */
suspend fun <T> Result2<T>.onSuccess(action: suspend (T) -> Unit): Result2<T> {
    if (this is Success) action(data)
    return this
}

package app.util

import androidx.lifecycle.MutableLiveData
import app.auth.ErrorSignal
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

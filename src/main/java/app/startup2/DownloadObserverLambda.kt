/*
 * When invoked, publishes the given DisplayMode into the given MutableLiveData.
 */
package app.startup2

import androidx.lifecycle.MutableLiveData
import displaymode.DisplayMode
import kotlinx.coroutines.CoroutineScope

class DownloadObserverLambda(
    private val lifecycleOwner: MutableLiveData<DisplayMode>,
    private val observer: DisplayMode
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // LiveData's setValue must be called on the main thread, so callers have to invoke this
        // from there.
        lifecycleOwner.setValue(observer)
    }
}

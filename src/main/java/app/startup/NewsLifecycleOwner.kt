package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The news screen's side of an activity result (newsResultCallback): [liveEvent] fires while the screen is started;
 * a result that comes while it is stopped is kept in [hasResult] and fired when it starts again.
 */
class NewsLifecycleOwner : DefaultLifecycleObserver {
    var hasResult = false
    var isStarted = false
    val liveEvent = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        if (hasResult) {
            hasResult = false
            liveEvent.value = true
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
    }
}

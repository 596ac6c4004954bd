/*
 * Delivers each set value once: setValue raises the shared pending flag, and each wrapped observer
 * clears it atomically before forwarding.
 */
package core.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {

        if (hasObservers())
            AppLogger.log(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes.",
            )
        // So only the first wrapper to run receives a value, and replays see false.
        super.observe(owner, SingleLiveEventObserver(this, observer))
    }

    override fun setValue(t: T) {
        // Raised before super.setValue so the flag is already set when observers read it.
        pending.set(true)
        super.setValue(t)
    }

}

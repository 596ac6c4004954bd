package core.livedata

import androidx.lifecycle.Observer

// Forwards a value only if it has not been delivered yet
class SingleLiveEventObserver<T>(
    private val event: SingleLiveEvent<T>,
    private val observer: Observer<in T>,
) : Observer<T> {

    /**
     * Only the first observer to clear the flag receives the value; the others skip it.
     */
    override fun onChanged(t: T) {
        event.pending.also { pending ->
            if (pending.compareAndSet(true, false))
                observer.onChanged(t)
        }
    }
}

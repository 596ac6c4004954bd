package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a callback's presence in the dispatcher to a lifecycle.
 */
class OnBackPressedLifecycleObserver(
    private val dispatcher: OnBackPressedDispatcher,
    private val lifecycle: Lifecycle,
    private val onBackPressedCallback: OnBackPressedCallback,
) : LifecycleEventObserver,
    Cancellable {
    /**
     * Replaced on each ON_START, and cancels that start's registration.
     */
    private var currentCancellable: OnBackPressedCancellable? = null

    init {
        // Observes from construction onward, so no separate registration call is needed.
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        val localDispatcher = dispatcher
        if (event == Lifecycle.Event.ON_START) {
            // Appended last, so while enabled it outranks callbacks added earlier.
            localDispatcher.onBackPressedCallbacks.add(onBackPressedCallback)
            val cancellable = OnBackPressedCancellable(localDispatcher, onBackPressedCallback)
            onBackPressedCallback.addCancellable(cancellable)
            localDispatcher.updateEnabledCallbacks()
            onBackPressedCallback.enabledChangedCallback = { localDispatcher.updateEnabledCallbacks() }
            currentCancellable = cancellable
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Removes the callback but keeps observing, so a later ON_START adds it again.
            currentCancellable?.cancel()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Stops observing and drops every registration made by this observer.
            cancel()
        }
    }

    override fun cancel() {
        lifecycle.removeObserver(this)
        onBackPressedCallback.removeCancellable(this)
        currentCancellable?.cancel()
        currentCancellable = null
    }
}

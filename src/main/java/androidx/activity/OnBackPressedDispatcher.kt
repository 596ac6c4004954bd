/*
 * Routes back events to the most recently added enabled callback, or to a fallback when none is
 * enabled. On API 33+ it registers one platform callback, but only while at least one callback is
 * enabled. Lifecycle observers add callbacks to the deque on start, and cancellables remove them
 * again. Gesture events share currentCallback: start sets it, progress reads it, and completion or
 * cancel clears it.
 */
package androidx.activity

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable?) {
    /**
     * Searched from the end, so the newest enabled callback takes priority over older ones.
     */
    internal val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()

    /**
     * Cached result of the last updateEnabledCallbacks call, so platform registration changes only
     * when this flips.
     */
    private var hasEnabledCallbacks = false

    var onBackInvokedDispatcher: OnBackInvokedDispatcher? = null
        set(value) {
            field = value
            // Reapplies the current flag, so a dispatcher assigned after callbacks became enabled
            // gets registered right away.
            updateBackInvokedCallback(hasEnabledCallbacks)
        }

    private var onBackInvokedCallback: OnBackInvokedCallback? = null

    /**
     * Guards against registering or unregistering the platform callback twice.
     */
    private var backInvokedCallbackRegistered = false

    /**
     * Also cleared by OnBackPressedCancellable when it removes the callback that is mid-gesture.
     */
    internal var currentCallback: OnBackPressedCallback? = null

    init {
        // Below API 33 no platform callback exists, so updateBackInvokedCallback always returns
        // early.
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34 also forwards start, progress and cancel; API 33 forwards only completion.
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                BackInvokedCallbackApi34.createCallback(
                    this@OnBackPressedDispatcher::onBackStarted,
                    { backEvent: BackEventCompat -> this@OnBackPressedDispatcher.onBackProgressed(backEvent) },
                    this@OnBackPressedDispatcher::onBackPressed,
                    this@OnBackPressedDispatcher::onBackCancelled
                )
            } else {
                BackInvokedCallbackApi33.createCallback { onBackPressed() }
            }
        }
    }

    fun onBackPressed() {
        val callback = onBackPressedCallbacks.lastOrNull { it.isEnabled }
        // Cleared before handling, so a completed gesture leaves no callback for later progress
        // events.
        currentCallback = null
        if (callback != null) {
            callback.handleOnBackPressed()
            return
        }
        // Runs only when no callback is enabled; with a null fallback the press does nothing.
        fallbackOnBackPressed?.run()
    }

    // Remembers the callback that handles the back gesture in progress.
    private fun onBackStarted(backEvent: BackEventCompat) {
        val callback = onBackPressedCallbacks.lastOrNull { it.isEnabled }
        currentCallback = callback
        callback?.handleOnBackStarted(backEvent)
    }

    private fun onBackProgressed(backEvent: BackEventCompat) {
        currentCallback?.handleOnBackProgressed(backEvent)
    }

    private fun onBackCancelled() {
        // Cleared before the handler runs, so if the handler cancels its registration, the
        // cancellable finds no match and does not cancel it again.
        val callback = currentCallback
        currentCallback = null
        callback?.handleOnBackCancelled()
    }

    fun updateBackInvokedCallback(enabled: Boolean) {
        // Both the platform dispatcher and callback must exist, otherwise nothing changes.
        val dispatcher = onBackInvokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return
        // Example: two calls with true register once, and the second call does nothing.
        if (enabled && !backInvokedCallbackRegistered) {
            BackInvokedCallbackApi33.registerCallback(dispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            backInvokedCallbackRegistered = true
            return
        }
        if (!enabled && backInvokedCallbackRegistered) {
            BackInvokedCallbackApi33.unregisterCallback(dispatcher, callback)
            backInvokedCallbackRegistered = false
        }
    }

    fun updateEnabledCallbacks() {
        val wasEnabled = hasEnabledCallbacks
        val callbacks = onBackPressedCallbacks
        hasEnabledCallbacks = callbacks.any { it.isEnabled }
        // Example: one enabled callback becoming disabled flips true to false and unregisters the
        // platform callback.
        if (hasEnabledCallbacks != wasEnabled && Build.VERSION.SDK_INT >= 33) {
            updateBackInvokedCallback(hasEnabledCallbacks)
        }
    }

    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        // A destroyed owner would never start, so the callback is ignored.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        // The callback joins the deque only when this observer sees ON_START.
        val observer = OnBackPressedLifecycleObserver(this, lifecycle, onBackPressedCallback)
        // Cancelling the callback's cancellables detaches the observer too.
        onBackPressedCallback.addCancellable(observer)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = { updateEnabledCallbacks() }
    }
}

/*
 * Undoes one registration of a callback: removes it from the dispatcher's deque, cancels any back
 * gesture it is handling, and runs its enabled-change hook once so the dispatcher recounts enabled
 * callbacks without it.
 */
package androidx.activity

class OnBackPressedCancellable(
    private val dispatcher: OnBackPressedDispatcher,
    private val callback: OnBackPressedCallback,
) : Cancellable {
    override fun cancel() {
        dispatcher.onBackPressedCallbacks.remove(callback)
        if (dispatcher.currentCallback == callback) {
            callback.handleOnBackCancelled()
            dispatcher.currentCallback = null
        }
        callback.removeCancellable(this)
        callback.enabledChangedCallback?.invoke()
        callback.enabledChangedCallback = null
    }
}

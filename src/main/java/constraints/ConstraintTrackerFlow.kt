/*
 * Adds a listener to a controller's tracker while a producer scope is open and removes it when the
 * scope closes. The add runs under the tracker's lock, so the state read and the tracking start
 * happen together.
 */
package constraints

import callbacks.RemoveListenerAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import trackers.ConfigRepository
import work.WorkLogger

class ConstraintTrackerFlow<T>(val controller: ConstraintController<T>) {
    suspend operator fun invoke(scope: ProducerScope<T>) {
        val listener: ConstraintListener<T> = ConstraintListener(controller, scope)
        val tracker = controller.tracker

        synchronized(tracker.lock) {
            if (tracker.listeners.add(listener)) {
                // Only the listener that brings the set to size one reads the initial state and
                // starts tracking. Later listeners reuse the cached state.
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    WorkLogger.get().debug(
                        ConfigRepository.TAG, String.format(
                            "%s: initial state = %s",
                            tracker.javaClass.simpleName.toString(), tracker.currentState
                        )
                    )
                    tracker.startTracking()
                }
                // Each newly added listener gets the current state at once. A duplicate add
                // returns false and gets nothing.
                listener.onConstraintChanged(tracker.currentState)
            }
        }

        // Suspends until the scope closes, then runs the removal action.
        scope.awaitClose(RemoveListenerAction(1, controller, listener))
    }
}

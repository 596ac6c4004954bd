/*
 * Reacts to each session state posted on the holder's live data, picked by the state's code:
 * showing a message or error, restarting the session, signalling readiness or starting the session
 * controller. Codes not matched are ignored.
 */
package app.navigation4

import android.content.IntentSender
import androidx.lifecycle.Observer
import app.cache.mapping.SessionState
import searchFlightBar.ResultCallback
import session.SessionHolder

class SessionStateObserver (
    private val owner: NavFragment,
    private val controller: SessionHolder
    ): Observer<Any>{
    override fun onChanged(state: Any) {

        // Stop observing once the session has reached a final state
        if ((state as SessionState).isFinal) {
            // Removal comes before handling, so the final state is still handled once, but no
            // later states reach this observer.
            controller.liveData.removeObserver(this)
        }
        when (state.code) {
            // The same -100 code is also shown for a missing controller and a failed intent send.
            0 -> owner.showError(-100)
            1, 2, 3, 4, 9 ->
                owner.showMessage(state.payload, state.extra)
            5 -> owner.restartSession()
            6 ->
                owner.showError(state.errorCode)
            7 -> owner.onSessionReady()
            8 -> {
                try {
                    val controller = controller.sessionController

                    if (controller == null)
                        owner.showError(-100)
                    else {
                        // This local controller shadows the constructor parameter; results return
                        // through a ResultCallback for the owner with kind 3.
                        controller.start(state, ResultCallback(owner, 3), 1)
                    }
                } catch (th: IntentSender.SendIntentException) {
                    owner.showError(-100)
                }
            }
        }
    }
}

/*
 * Waits for a transition to end, then marks the destinations fragment as ready and re-applies the
 * text already in its search field; the other transition events are ignored.
 */
package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import androidx.transition.Transition

class FlightTransitionListener(private val fragment: FlightDestinationsFragment) :
    Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionEnd(transition: Transition) {
        // Set before the text is re-applied, because SearchUpdateRunnable mode 0 skips its UI
        // changes while this flag is false.
        fragment.transitionDone = true
        FlightDestinationsFragment.applySearchText(
            fragment,
            fragment.searchFlightText.text
        )
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}

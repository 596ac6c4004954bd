package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import util.SceneTransition
import util.TransitionCallback

class FlightTransitionListener(private val fragment: FlightDestinationsFragment) :
    TransitionCallback {

    override fun onTransitionStart(transition: SceneTransition) {
    }

    override fun onTransitionEnd(transition: SceneTransition) {
        // SearchUpdateRunnable skipped any text applied during the transition. Setting the flag
        // before re-applying the current text brings the clear button and margin up to date.
        fragment.transitionDone = true
        FlightDestinationsFragment.applySearchText(
            fragment,
            fragment.searchFlightText.text
        )
    }

    override fun onTransitionCancel(transition: SceneTransition) {
    }

    override fun onTransitionPause(transition: SceneTransition) {
    }

    override fun onTransitionResume(transition: SceneTransition) {
    }
}

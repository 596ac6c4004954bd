package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity

/** Applies the track button's state once the running animation has had time to end. */
class DelayedStateRunnable(private val activity: FlightDetailsActivity, private val inProgress: Boolean) : Runnable {
    override fun run() {
        activity.updateTrackButton(permissionChecker = inProgress)
    }
}

/*
 * Runs a deferred visibility update on the flight details screen: the itinerary line follows anim,
 * and the refresh date is always shown.
 */
package app.flight.search

import android.view.View
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity

class FlightDetailsRunnable(private val activity: FlightDetailsActivity, private val anim: Boolean) : Runnable {

    override fun run() {
        activity.itineraryInfoTextView.setVisibility(if (anim) View.VISIBLE else View.GONE)
        activity.refreshDateTextView.setVisibility(View.VISIBLE)
    }
}

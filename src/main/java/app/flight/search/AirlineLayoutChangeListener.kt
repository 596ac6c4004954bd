package app.flight.search

import android.view.View
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity

/**
 * Shows the display mode container once a layout pass reports a positive previous
 * bottom, then unregisters the activity's layout listener from the airline container.
 */
class AirlineLayoutChangeListener(
    private val activity: AirlineDetailsActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // A pass with oldBottom 0 is skipped, so the container appears only after a layout that
        // had a positive bottom before it.
        if (oldBottom > 0) {
            activity.displayModeContainer.visibility = View.VISIBLE
            // This removes the listener held in activity.layoutChangeListener, so this one stops
            // firing only if that field refers to it.
            activity.airlineContainer.removeOnLayoutChangeListener(activity.layoutChangeListener)
        }
    }
}

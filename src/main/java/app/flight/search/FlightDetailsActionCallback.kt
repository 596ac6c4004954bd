package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import app.callback.FlightActionCallback

internal class FlightDetailsActionCallback(private val activity: FlightDetailsActivity) : FlightActionCallback {

    /**
     * Every action from this callback triggers a full reload of the screen.
     */
    override fun onAction() {
        this.activity.reload()
    }
}

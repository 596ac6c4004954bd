/*
 * Provides a pull-to-refresh listener that makes the flight details activity reload on every
 * refresh gesture.
 */
package app.flight.search

import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class FlightDetailsActionCallback(private val activity: FlightDetailsActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        this.activity.reload()
    }
}

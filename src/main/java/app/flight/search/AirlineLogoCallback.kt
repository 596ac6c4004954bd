/*
 * Ends the airline logo load: the logo view is made visible only on success, while the call button
 * is refreshed for the airline on both outcomes.
 */
package app.flight.search

import android.graphics.drawable.Drawable
import android.view.View
import app.imageloader.LoadCallback
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity

/** Load callback for the airline logo shown in [AirlineDetailsActivity]. */
internal class AirlineLogoCallback(
    private val activity: AirlineDetailsActivity,
    private val airline: AirlineModel,
) : LoadCallback {

    override fun onLoadSuccess(drawable: Drawable?) {
        activity.airlineLogoImageView.visibility = View.VISIBLE
        AirlineDetailsActivity.updateCallButton(activity, airline)
    }

    /**
     * The logo view keeps its current visibility here; only the call button is refreshed.
     */
    override fun onLoadFailed() {
        AirlineDetailsActivity.updateCallButton(activity, airline)
    }
}

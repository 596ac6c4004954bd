/*
 * Ties image-loading results to the visibility of the flight details header. Both load outcomes
 * end in the same finishing call on the activity. The hide and show pair toggles the flight name,
 * extra info and track-button views, and instant-app mode and the activity's hidden-info flag
 * change which views are touched.
 */
package app.flight.search

import android.graphics.drawable.Drawable
import android.view.View
import app.imageloader.LoadCallback
import app.sheet.ImageLoadCallback
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity

internal class FlightDetailsViewCallback(private val activity: FlightDetailsActivity) : ImageLoadCallback, LoadCallback {

    /**
     * Is true when the package manager reports an instant app, and it only gates the banner in
     * hideViews.
     */
    private val isPassenger: Boolean
        get() = this.activity.packageManager.isInstantApp

    override fun onLoadFailed() {
        FlightDetailsActivity.onImageLoadFinished(this.activity)
    }

    override fun onLoadSuccess(drawable: Drawable?) {
        FlightDetailsActivity.onImageLoadFinished(this.activity)
    }

    override fun hideViews() {
        val activity = this.activity
        activity.flightNameLabelTextView.visibility = View.INVISIBLE
        activity.flightAdditionalInfoContainer.visibility = View.INVISIBLE
        activity.trackFlightButtonContainer.visibility = View.INVISIBLE
        // In an instant app the banner container keeps its visibility while the other views hide.
        if (!this.isPassenger) {
            activity.bannerContainer.visibility = View.INVISIBLE
        }
    }

    override fun showViews() {
        val activity = this.activity
        // Nothing is restored while the activity flags flight info as hidden, and the banner
        // container is not re-shown here in any case.
        if (!activity.isFlightInfoHidden) {
            activity.flightNameLabelTextView.visibility = View.VISIBLE
            activity.flightAdditionalInfoContainer.visibility = View.VISIBLE
            activity.trackFlightButtonContainer.visibility = View.VISIBLE
        }
    }
}

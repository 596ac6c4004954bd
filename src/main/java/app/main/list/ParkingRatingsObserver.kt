/*
 * Renders the three LiveData streams of the ratings activity, with the constructor's mode choosing
 * the stream. Mode 0 fills the average rating header, mode 1 passes display modes to the
 * container, and any other mode gives the rating list to the adapter. Each branch casts the value
 * without checks, so the mode must match the type of data observed, or it throws
 * ClassCastException.
 */
package app.main.list

import android.view.View
import app.cache.mapping.isGreaterThan
import displaymode.DisplayMode
import app.parking.RatingItem
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity

class ParkingRatingsObserver(val activity: ParkingRatingsActivity, val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val model = p1 as ParkingAverageRatingModel
                with(ParkingRatingsActivity.Companion) {
                    // The header shows only when isGreaterThan yields true; any other result hides
                    // the whole container. For example, an average of 4.2 with a rateMax of 5
                    // shows "4.2", "/5" and 4.2 stars at a step of 0.1.
                    if (model.averageRating.isGreaterThan(0f) == true) {
                        activity.parkingRatingContainer.visibility = View.VISIBLE
                        activity.ratingValueTextView.text = model.averageRating.toString()
                        activity.ratingTotalTextView.text = "/" + model.rateMax
                        activity.ratingBar.max = model.rateMax
                        activity.ratingBar.numStars = model.rateMax
                        activity.ratingBar.stepSize = 0.1f
                        activity.ratingBar.rating = model.averageRating
                    } else {
                        activity.parkingRatingContainer.visibility = View.GONE
                    }
                }
            }

            1 -> {
                val displayMode = p1 as DisplayMode
                activity.displayModeContainer.displayMode = displayMode
            }

            else -> {
                val data = p1 as List<RatingItem>
                // The list may mix ParkingRatingModel and ParkingRatingPlaceholder items, the only
                // two types the adapter accepts.
                activity.adapter.submitItems(data, true)
            }
        }
    }
}

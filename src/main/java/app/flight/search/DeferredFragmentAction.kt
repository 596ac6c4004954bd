/*
 * Runs deferred UI work chosen by action. 0 and 1 pop the airline results or airline search screen
 * off its back stack, and any other value refreshes the flight details screen's banner and bottom
 * bar. SearchResultClickCallback posts actions 0 and 1 after the medium animation time, so the pop
 * comes after the outgoing transition.
 */
package app.flight.search

import android.view.View
import android.widget.ScrollView
import android.util.TypedValue
import androidx.navigation.fragment.findNavController
import fr.pritadex.myairport.app_flight.ui.AirlineResultsFragment
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity

class DeferredFragmentAction(
    val target: Any,
    val action: Int
) : Runnable {
    override fun run() {
        when (this.action) {
            0 -> {
                val fragment = this.target as AirlineResultsFragment
                // The true argument makes the pop inclusive, so the destination with this id is
                // removed too; the returned success flag is ignored.
                fragment.findNavController().popBackStack(2097283130, true)
            }
            1 -> {
                val fragment = this.target as AirlineSearchFragment
                fragment.findNavController().popBackStack(2097283129, true)
            }
            else -> {
                val activity = this.target as FlightDetailsActivity
                // In an instant app the banner views keep whatever visibility they already have.
                if (!activity.packageManager.isInstantApp) {
                    activity.bannerContainer.visibility = View.VISIBLE
                    activity.bannerImageView.visibility = View.VISIBLE
                }
                // The bottom bar is only lifted while the content can still scroll down
                if (!activity.findViewById<ScrollView>(2097283162)!!.canScrollVertically(1)) {
                    activity.trackFlightButtonContainer.elevation = 0.0f
                } else {
                    // Converts four density-independent pixels to pixels; for example, density 2.0
                    // gives 8 px.
                    activity.trackFlightButtonContainer.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, activity.resources.displayMetrics)
                }
            }
        }
    }
}

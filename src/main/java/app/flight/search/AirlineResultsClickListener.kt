/*
 * Handles a click on the airline results screen in one of two ways, chosen by action. 0 asks the
 * fragment's view model to submit the boarding pass, and any other value opens the flight details
 * screen with a shared element.
 */
package app.flight.search

import android.os.Bundle
import android.view.View
import app.logging.AppLogger
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.ui.AirlineResultsFragment

class AirlineResultsClickListener(
    val fragment: AirlineResultsFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (this.action != 0) {
            val fragment = this.fragment
            // The search bar is shared with the next screen for the transition
            val pairs = arrayOf(Pair<View, String>(fragment.searchAirlineBar, fragment.getString(2097479692)))
            val extras = FragmentNavigatorExtras(*pairs)
            val navController = fragment.findNavController()
            val args = Bundle()
            try {
                // A navigation failure, such as an action that doesn't exist from the current
                // destination, is only logged, so the click then does nothing.
                navController.navigate(R.id.action_airlineResultsFragment_to_flightDetailsActivity, args, null, extras)
            } catch (e: Exception) {
                AppLogger.logger.d(e)
            }
        } else {
            this.fragment.flightViewModel.submitBoardingPass()
        }
    }
}

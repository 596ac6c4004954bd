/*
 * Handles the two choices of the flight step. Mode 0 reports an arrival flight to the view model
 * and any other mode reports a non-arrival one, passing the fragment's context in both cases.
 */
package app.pritalio.ui2

import android.view.View
import fr.pritadex.myairport.app_pritalio.ui.RptnFlightFragment

class FlightClickListener(val fragment: RptnFlightFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Nothing happens if the fragment has no context when the click arrives.
                fragment.context?.let { context ->
                    fragment.viewModel.onFlightArrivalSelected(context, true)
                }
            }
            else -> {
                fragment.context?.let { context ->
                    fragment.viewModel.onFlightArrivalSelected(context, false)
                }
            }
        }
    }
}

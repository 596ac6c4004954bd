package app.flight.search

import android.view.View
import app.mapper.IntentHelper
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment

/**
 * Click listener whose action on [target] is selected by [kind]: kind 0 expects an
 * [AirlineDetailsActivity], any other kind a [FlightDestinationsFragment].
 */
internal class ContextualClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind must match the type of target: 0 needs the activity, others the fragment. A
        // mismatch throws on the cast.
        when (kind) {
            0 -> {
                // Dial the info phone number of the loaded airline
                val activity = target as AirlineDetailsActivity
                val model = activity.flightAirlineDetailsViewModel
                    .airlineLiveData.value as AirlineModel?
                val number = model?.infoPhoneNumber ?: return
                IntentHelper.callPhoneNumber(activity, number)
            }

            else -> {
                // Clear the selection in the flight view model
                val fragment = target as FlightDestinationsFragment
                fragment.flightViewModel.clearSelection()
            }
        }
    }
}

/*
 * Turns a check on the round-trip or one-way toggle into setRoundTrip(true) or setRoundTrip(false)
 * on the owner's flightViewModel. The owner is cast to the fragment type that index selects, so
 * owner and index must match or the cast fails.
 */
package app.flight.search

import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment

// index 0 serves FlightResultsFragment, any other FlightSearchFragment
class FilterCheckedListener(val owner: ScreenFragment, val index: Int) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, id: Int, isChecked: Boolean) {
        // Both branches do the same work and differ only in which fragment class owner is cast to.
        if (index != 0) {
            // Only checks count; unchecks are ignored, so each switch sets the flag from the newly
            // checked button alone.
            if (isChecked) {
                if (id == R.id.filter_round_trip_radio_button) {
                    (owner as FlightSearchFragment).flightViewModel.setRoundTrip(true)
                    return
                }
                // Any other button id in the group leaves the flag untouched.
                if (id != R.id.filter_one_way_radio_button) {
                    return
                }
                (owner as FlightSearchFragment).flightViewModel.setRoundTrip(false)
                return
            }
            return
        }
        if (isChecked) {
            if (id == R.id.filter_round_trip_radio_button) {
                (owner as FlightResultsFragment).flightViewModel.setRoundTrip(true)
            } else {
                if (id != R.id.filter_one_way_radio_button) {
                    return
                }
                (owner as FlightResultsFragment).flightViewModel.setRoundTrip(false)
            }
        }
    }
}

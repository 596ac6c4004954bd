/*
 * Reacts to each edit of a search field by filtering a view model's results in its viewModelScope.
 * Mode 0 drives the airline search. Any other mode drives the destination search, which first
 * refreshes the fragment's search UI through applySearchText.
 */
package app.flight.search

import android.text.Editable
import android.text.TextWatcher
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.sheet.ScreenFragment
import app.startup2.ErrorHandler

class SearchTextWatcher(private val fragment: ScreenFragment, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (mode == 0) {
            val f = fragment as AirlineSearchFragment
            val vm = f.flightViewModel
            vm.viewModelScope.launch(ErrorHandler(vm.airlinesLive)) {
                // An emptied field resets the airline list instead of filtering on an empty
                // string.
                if (s.isNullOrEmpty()) {
                    vm.resetResults()
                } else {
                    vm.filterResults(s.toString())
                }
            }
        } else {
            val f = fragment as FlightDestinationsFragment
            FlightDestinationsFragment.applySearchText(f, s)
            val vm = f.flightViewModel
            vm.viewModelScope.launch(vm.exceptionHandler) {
                // A null Editable is passed on as null.
                vm.filterDestinations(s?.toString())
            }
        }
    }
}

/*
 * Handles clicks in the filter dialog, and the mode picks the action. Mode 0 closes the sheet, and
 * modes 1 and 2 each clear part of the filter held in the view model's results LiveData. Mode 3 or
 * any other value expands the bottom sheet and shows either the airport list or the airline list.
 */
package app.flight.search

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.flightsearch.FlightResultsFilterModel

class FilterTabClickListener(
    private val sheet: FilterDialogFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> run { sheet.close() }
            1 -> run {
                // A fresh model is assigned rather than edited in place, so observers of
                // resultsLive are notified; if no value is set yet, all three fields come out
                // null.
                val flightViewModel = sheet.flightViewModel
                // Clears the airport and terminal filters, keeps the airline filter
                flightViewModel.resultsLive.value = FlightResultsFilterModel(airport = null, terminal = null, airline = (flightViewModel.resultsLive.value as FlightResultsFilterModel?)?.airline)
            }
            2 -> run {
                val flightViewModel = sheet.flightViewModel
                // Clears the airline filter, keeps the airport and terminal filters
                flightViewModel.resultsLive.value = FlightResultsFilterModel(airport = (flightViewModel.resultsLive.value as FlightResultsFilterModel?)?.airport, terminal = (flightViewModel.resultsLive.value as FlightResultsFilterModel?)?.terminal, airline = null)
            }
            3 -> run {
                // Mode 3 shows the airport list and hides the airline list, and the else branch
                // below does the reverse, so exactly one list is visible after either.
                BottomSheetBehavior.from(sheet.bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                sheet.bottomSheet.requestLayout()
                sheet.bottomSheet.visibility = View.VISIBLE
                sheet.filterByAirportRecyclerView.visibility = View.VISIBLE
                sheet.filterByAirlineRecyclerView.visibility = View.GONE
            }
            else -> run {
                BottomSheetBehavior.from(sheet.bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                sheet.bottomSheet.requestLayout()
                sheet.bottomSheet.visibility = View.VISIBLE
                sheet.filterByAirportRecyclerView.visibility = View.GONE
                sheet.filterByAirlineRecyclerView.visibility = View.VISIBLE
            }
        }
    }
}

/*
 * Bundles three small actions behind one function object, picked by type. 0 builds an airline
 * adapter whose clicks go to SearchResultClickCallback in mode 0, 1 submits the typed flight query
 * and leaves the destinations screen, and other values confirm and close the flight details
 * screen. invoke returns the adapter for type 0 and Unit otherwise.
 */
package app.flight.search

import app.ui.DialogHelper
import fr.pritadex.myairport.app_flight.ui.AirlineResultsFragment
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity

class FragmentSetupLambda(
    val target: Any,
    val type: Int
) : () -> Any {
    fun runAction() {
        when (this.type) {
            1 -> {
                val fragment = this.target as FlightDestinationsFragment
                val text = fragment.searchFlightText.text
                // Only a non-blank query is submitted
                if (text != null && !text.isBlank()) {
                    // The watcher is detached before the query is set, so text changes from here
                    // on no longer reach it.
                    fragment.searchFlightText.removeTextChangedListener(fragment.textWatcher)
                    fragment.flightViewModel.setQuery(text.toString())
                    val activity = fragment.activity
                    // With the fragment detached, the query is still set, but the keyboard and
                    // back navigation are skipped.
                    if (activity != null) {
                        DialogHelper.hideKeyboard(activity)
                        fragment.navigateBack()
                    }
                }
            }
            else -> {
                val activity = this.target as FlightDetailsActivity
                // The flag and the back setting change before the back press is dispatched, so
                // callbacks run by the dispatcher see the new state.
                activity.confirmed = true
                activity.setBackEnabled(false)
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun invoke(): Any {
        when (this.type) {
            0 -> return AirlineAdapter(SearchResultClickCallback(this.target as AirlineResultsFragment, 0))
            1 -> {
                runAction()
                return Unit
            }
            else -> {
                runAction()
                return Unit
            }
        }
    }
}

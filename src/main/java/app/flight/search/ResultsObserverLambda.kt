/*
 * Handles three kinds of updates for the airline results screen, chosen by type. 0 submits a
 * result list to the adapter, 1 reflects a selected airline search in the search field, and any
 * other value applies a display mode.
 */
package app.flight.search

import displaymode.DisplayMode
import app.flightsearch.AirlineSearchModel
import fr.pritadex.myairport.app_flight.ui.AirlineResultsFragment

class ResultsObserverLambda(
    val fragment: AirlineResultsFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (this.type) {
            0 -> {
                val list = obj as List<*>?
                if (list != null) {
                    this.fragment.adapter.submitItems(list as List<Any>, true)
                }
            }
            1 -> {
                val model = obj as AirlineSearchModel
                val destination = model.destination
                // The destination name wins when it is set. With neither a destination nor a
                // country the text is left as is, yet the boarding pass is submitted either way.
                if (destination != null) {
                    this.fragment.searchAirlineText.setText(destination.destination.name)
                } else {
                    val countryItem = model.country
                    if (countryItem != null) {
                        this.fragment.searchAirlineText.setText(countryItem.country)
                    }
                }
                this.fragment.flightViewModel.submitBoardingPass()
            }
            else -> {
                val mode = obj as DisplayMode
                this.fragment.displayModeContainer.setDisplayMode(mode)
            }
        }
    }
}

/*
 * Applies a UI change posted after search or results data arrive, picked by mode. In mode 0 it
 * follows the destination search text, but only after the screen transition has finished. In that
 * case it swaps the clear button's visibility and the loading view's end margin. Any other mode
 * scrolls the results list to the closest flight.
 */
package app.flight.search

import android.text.Editable
import android.view.View
import android.view.ViewGroup
import app.flightsearch.FlightResultsModel
import app.sheet.ScreenFragment
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment

class SearchUpdateRunnable(private val fragment: ScreenFragment, private val data: Any?, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val f = fragment as FlightDestinationsFragment
                val s = data as Editable?
                if (f.transitionDone) {
                    if (s.isNullOrEmpty()) {
                        f.searchClearButton.visibility = View.GONE
                        if (f.loadingView.context != null) {
                            val params = f.loadingView.layoutParams as? ViewGroup.MarginLayoutParams
                            if (params != null) {
                                // With no text, the clear button is gone and the loading view
                                // takes an end margin from a dimension resource; with text, the
                                // margin drops to 0 and the button shows.
                                params.marginEnd =
                                    f.loadingView.context.resources.getDimensionPixelSize(2131099754)
                                // Reassigning layoutParams makes the view request a new layout,
                                // which editing the params object alone does not do.
                                f.loadingView.layoutParams = params
                            }
                        }
                    } else {
                        val params = f.loadingView.layoutParams as? ViewGroup.MarginLayoutParams
                        if (params != null) {
                            params.marginEnd = 0
                            f.loadingView.layoutParams = params
                        }

                        f.searchClearButton.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val f = fragment as FlightResultsFragment
                val model = data as FlightResultsModel
                f.resultsList.scrollToPosition(model.closestFlightIndex)
            }
        }
    }
}

/*
 * Routes LiveData values to one of three screen updates picked by kind: 0 fills the airline
 * details activity from an AirlineModel, 1 passes a DisplayMode to that activity, and any other
 * kind submits a list to the search fragment's adapter. The value and the target are cast without
 * checks, so pairing a kind with the wrong target or value type throws ClassCastException. For
 * kind 0 the logo load ends in AirlineLogoCallback, which refreshes the call button whether the
 * load succeeds or fails.
 */
package app.flight.search

import android.view.View
import displaymode.DisplayMode
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment

/** Observers from AirlineSearchFragment / AirlineDetailsActivity. */
internal class AirlineDetailsObserver(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(initialDate: Any?) {
        when (kind) {
            0 -> {
                // Show the loaded airline, its logo and its destinations
                val result = initialDate as AirlineModel
                val activity = target as AirlineDetailsActivity
                activity.airlineContainer.visibility = View.VISIBLE
                activity.airlineNameTextView.text = result.name

                val loader = activity.imageLoader
                loader.imageUrl = result.logoURL
                loader.skipCache = true
                loader.imageView = activity.airlineLogoImageView
                // The callback gets the model so it can update the call button for this airline
                // once the load ends either way.
                loader.callback = AirlineLogoCallback(activity, result)
                loader.load()

                val destinations = result.destinations
                // Null or empty destinations skip the submit, so the adapter keeps whatever items
                // it already holds.
                if (!destinations.isNullOrEmpty()) {
                    activity.airlineAdapter.submitItems(result.destinations, true)
                }
            }

            1 -> {
                // Forward the display mode to the container
                val state = initialDate as DisplayMode
                val activity = target as AirlineDetailsActivity
                activity.displayModeContainer.displayMode = state
            }

            else -> {
                // Submit the search results to the fragment's adapter
                @Suppress("UNCHECKED_CAST")
                val items = initialDate as List<Any>
                val fragment = target as AirlineSearchFragment
                fragment.adapter.submitItems(items, true)
            }
        }
    }
}

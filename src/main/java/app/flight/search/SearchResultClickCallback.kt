/*
 * Routes clicks from the search and flight lists, with mode naming the owning fragment and item
 * type: 0 airline results, 1 airline search results, 2 flight destination suggestions, and any
 * other value flight results. Airline clicks open the next screen by IATA code and then post
 * DeferredFragmentAction to pop the current screen. Destination and country clicks write an
 * AirlineSearchModel into the boarding pass LiveData before opening flight details. Suggestion
 * clicks update the query or destination and go back. A fragment or item of the wrong type for the
 * mode throws a cast exception.
 */
package app.flight.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchCountryModel
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.AirlineSearchModel
import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchQueryModel
import app.flightsearch.SearchItem
import app.logging.AppLogger
import app.navigation.navigateSafelyWithExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.ActivityNavigatorExtras
import androidx.core.app.ActivityOptionsCompat
import app.callback.ItemCallback
import app.sheet.ScreenFragment
import app.ui.DialogHelper
import androidx.navigation.fragment.FragmentNavigatorExtras
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.model.AirlineLightModel
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.app_flight.ui.AirlineResultsFragment
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment

/**
 * The fragment is typed loosely as ScreenFragment and cast in each mode, so one class serves four
 * screens.
 */
class SearchResultClickCallback(
    val fragment: ScreenFragment,
    val mode: Int
) : ItemCallback<Any?>() {
    override fun onItemClick(view: View, item: Any?) {
        when (this.mode) {
            0 -> {
                val airline = item as AirlineLightModel
                val f = this.fragment as AirlineResultsFragment
                // With the return transition cleared, no shared-element animation is set up for
                // coming back to this fragment.
                f.sharedElementReturnTransition = null
                val navController = f.findNavController()
                val iataCode = airline.iataCode
                try {
                    val bundle = Bundle()
                    bundle.putString("iataCode", iataCode)
                    navController.navigate(R.id.action_airlineResultsFragment_to_awareFragment, bundle, null, null)
                } catch (e: Exception) {
                    // A failed navigation is only logged, and the pop below is still scheduled.
                    AppLogger.logger.d(e)
                }
                // Leave the results screen once the transition has played
                Handler(Looper.getMainLooper()).postDelayed(
                    DeferredFragmentAction(f, 0),
                    f.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                )
            }
            1 -> {
                val item1 = item as SearchItem
                val fragment = this.fragment as AirlineSearchFragment
                // The watcher is detached first, so whatever the item type, later edits to the
                // search field no longer reach it.
                fragment.searchAirlineText.removeTextChangedListener(fragment.textWatcher)
                if (item1 is AirlineSearchAirlineModel) {
                    // Only the airline branch clears the return transition and pops this screen;
                    // the destination and country branches leave it on the back stack.
                    fragment.sharedElementReturnTransition = null
                    val navController = fragment.findNavController()
                    val iata = item1.airlineModel.iataCode
                    try {
                        val bundle = Bundle()
                        bundle.putString("iataCode", iata)
                        navController.navigate(R.id.action_airlineSearchFragment_to_awareFragment, bundle, null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                    // This is the same delayed inclusive pop as in mode 0, here for the search
                    // screen through DeferredFragmentAction action 1, after the platform's medium
                    // animation time in milliseconds.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DeferredFragmentAction(fragment, 1),
                        fragment.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                    )
                } else if (item1 is AirlineSearchDestinationModel) {
                    // The posted model carries exactly one of destination or country, which
                    // matches how ResultsObserverLambda type 1 reads an AirlineSearchModel with
                    // destination first. setValue needs the main thread, which a click handler
                    // runs on.
                    val viewModel = fragment.flightViewModel
                    (viewModel.boardingPassLive as MutableLiveData<AirlineSearchModel>).setValue(AirlineSearchModel(item1, null))
                    val pairs = arrayOf(Pair<View, String>(fragment.searchAirlineBar, fragment.getString(2097479692)))
                    val extras = FragmentNavigatorExtras(*pairs)
                    val navController = fragment.findNavController()
                    val args = Bundle()
                    try {
                        // The search bar goes along as a shared element under a fixed transition
                        // name, and a navigation error is only logged.
                        navController.navigate(R.id.action_airlineSearchFragment_to_flightDetailsActivity, args, null, extras)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                } else if (item1 is AirlineSearchCountryModel) {
                    val viewModel = fragment.flightViewModel
                    (viewModel.boardingPassLive as MutableLiveData<AirlineSearchModel>).setValue(AirlineSearchModel(null, item1))
                    val pairs = arrayOf(Pair<View, String>(fragment.searchAirlineBar, fragment.getString(2097479692)))
                    val extras = FragmentNavigatorExtras(*pairs)
                    val navController = fragment.findNavController()
                    val args = Bundle()
                    try {
                        navController.navigate(R.id.action_airlineSearchFragment_to_flightDetailsActivity, args, null, extras)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }
                // Runs for every item type, including subtypes that none of the branches above
                // handle.
                DialogHelper.hideKeyboard(fragment.requireActivity())
            }
            2 -> {
                val item2 = item as DestinationItem
                val fragment = this.fragment as FlightDestinationsFragment
                fragment.searchFlightText.removeTextChangedListener(fragment.textWatcher)
                val viewModel = fragment.flightViewModel
                // Query items, typed or from history, set the query; destination items, suggested
                // or from history, update the destination. Any other subtype changes nothing in
                // the view model.
                if (item2 is FlightSearchQueryModel) {
                    viewModel.setQuery(item2.query)
                } else if (item2 is FlightSearchDestinationModel) {
                    viewModel.updateDestination(item2.destination)
                } else if (item2 is FlightSearchHistoryDestinationModel) {
                    viewModel.updateDestination(item2.destination)
                } else if (item2 is FlightSearchHistoryQueryModel) {
                    viewModel.setQuery(item2.query)
                }
                val activity = fragment.activity
                // A detached fragment has no activity, so the keyboard stays up and the screen is
                // not left.
                if (activity != null) {
                    DialogHelper.hideKeyboard(activity)
                    fragment.navigateBack()
                }
            }
            else -> {
                // Each name joins a string resource with the flight's compositeKey, so rows with
                // different keys get different names. Every id must exist in the clicked row, or
                // its not-null assertion throws before navigation starts.
                val flightModel = item as FlightModel
                val f = this.fragment as FlightResultsFragment
                // Each flight row view is shared with the details screen under a key-specific name
                val extras = ActivityNavigatorExtras(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        f.requireActivity(),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureGate)!!, f.getString(2097479684) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureTime)!!, f.getString(2097479690) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureScheduledTime)!!, f.getString(2097479689) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureVerticalSeparator)!!, f.getString(2097479691) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureIata)!!, f.getString(2097479686) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.departureLabel)!!, f.getString(2097479681) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalGate)!!, f.getString(2097479688) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalTime)!!, f.getString(2097479683) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalScheduledTime)!!, f.getString(2097479687) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalVerticalSeparator)!!, f.getString(2097479682) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalIata)!!, f.getString(2097479685) + flightModel.compositeKey),
                        androidx.core.util.Pair.create(view.findViewById<View>(R.id.arrivalLabel)!!, f.getString(2097479680) + flightModel.compositeKey)
                    )
                )
                // The twelve views reach the destination through ActivityNavigatorExtras, along
                // with the directions object built from the clicked FlightModel.
                f.findNavController().navigateSafelyWithExtras(
                    FlightSearchResultsToDetails(flightModel),
                    extras
                )
            }
        }
    }
}

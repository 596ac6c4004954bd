/*
 * Handles clicks on the flight search screen, with the kind given at construction choosing one
 * action on a FlightSearchFragment. Kind 0 validates the current search state and runs either a
 * direct flight search or the fragment's own search. Kind 1 navigates home with a shared-element
 * transition, and kind 2 opens a date picker whose confirmed day goes back through a
 * FlightSearchObserver. Kind 3 starts boarding-pass scanning in the view model's scope, kind 4
 * resets the search, and any other kind opens the link of the boarding-pass banner.
 */
package app.flight.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.util2.DateTimeUtils
import app.util2.DateTimeUtils.toEpochMillis
import app.startup2.ErrorHandler
import app.flight.detail.ScanBoardingPassContinuation
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import app.logging.AppLogger
import android.widget.Toast
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.time.OffsetDateTime
import java.util.regex.Pattern

class FlightSearchClickListener(private val fragment: FlightSearchFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val searchModel = fragment.flightViewModel.searchState.value
                // If the view model holds no search state yet, the click does nothing.
                searchModel?.let {
                    val query = it.query
                    val destination = it.destination
                    // A blank query with no destination cannot be searched. The toast wording
                    // depends on whether the one-way trip button is checked.
                    if (destination == null && query.isNullOrBlank()) {
                        if (fragment.tripTypeToggle.checkedButtonId == R.id.filter_one_way_radio_button) {
                            fragment.context?.let { context ->
                                Toast.makeText(
                                    context,
                                    R.string.general_end_destination_empty, Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            fragment.context?.let { context ->
                                Toast.makeText(
                                    context,
                                    R.string.general_destination_empty, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        // A query containing digits goes straight to the flight search
                        if (destination == null && query != null) {
                            // find looks for a match anywhere in the query, so a single digit is
                            // enough. A query like AF123 goes straight to searchFlights, while a
                            // query with no digits falls through to performSearch, as does any
                            // search that has a destination.
                            val pattern = Pattern.compile("[0-9]{1,40}")
                            val matcher = pattern.matcher(query)
                            val found = matcher.find()
                            if (found) {
                                fragment.flightViewModel.searchFlights()
                                return
                            }
                        }
                        fragment.performSearch()
                    }
                }
            }
            1 -> {
                // The flag is set before navigate is called. A failure inside navigate is only
                // logged, and the flag stays set.
                fragment.navigating = true
                // The search bar is passed as a shared element under the transition name from
                // resources, which the navigation transition uses to pair it with a view on the
                // destination.
                val extras = FragmentNavigatorExtras(
                    fragment.searchFlightBar to fragment.getString(
                        R.string.transition_search_flight_background
                    ),
                )
                val navController = fragment.findNavController()
                val arguments = Bundle()
                try {
                    navController.navigate(
                        R.id.action_flightSearch_to_home,
                        arguments,
                        null,
                        extras
                    )
                } catch (exception: Exception) {
                    AppLogger.logger.error(exception)
                }
            }
            2 -> {
                // Both bounds are start-of-day millis. Opening the picker on day D, the earliest
                // bound is D minus two days, and the last bound lies on D plus two years minus one
                // day.
                val minDate = DateTimeUtils.startOfDay(OffsetDateTime.now().minusDays(2)).toEpochMillis()
                val maxDate = DateTimeUtils.startOfDay(OffsetDateTime.now().plusYears(2).minusDays(1)).toEpochMillis()
                val dateValidators = ArrayList<CalendarConstraints.DateValidator>()
                // CompositeDateValidator.allOf below accepts a day only when both validators do.
                // That keeps selectable days within the same range the calendar is limited to.
                dateValidators.add(DateValidatorPointForward.from(minDate))
                dateValidators.add(DateValidatorPointBackward.before(maxDate))
                val dateBuilder = MaterialDatePicker.Builder
                    .datePicker()
                val searchModel = fragment.flightViewModel.searchState.value
                var navigationDateTime = searchModel?.date
                // The picker opens on the current search date, or on the start of today when there
                // is no state or no date.
                if (searchModel == null || navigationDateTime == null) {
                    navigationDateTime = DateTimeUtils.startOfDay(OffsetDateTime.now())
                }
                dateBuilder.setSelection(navigationDateTime.toEpochMillis())
                val calendarConstraintsBuilder = CalendarConstraints.Builder()
                calendarConstraintsBuilder.setStart(minDate)
                calendarConstraintsBuilder.setEnd(maxDate)
                calendarConstraintsBuilder.setValidator(CompositeDateValidator.allOf(dateValidators))
                dateBuilder.setCalendarConstraints(calendarConstraintsBuilder.build())
                dateBuilder.setTheme(2131886095)
                val datePicker = dateBuilder.build()
                // The confirmed selection is passed through DateSelectionListener to a
                // FlightSearchObserver of kind 0.
                datePicker.addOnPositiveButtonClickListener(
                    DateSelectionListener(
                        1,
                        FlightSearchObserver(fragment, 0)
                    )
                )
                datePicker.show(fragment.childFragmentManager, datePicker.toString())
            }
            3 -> {
                fragment.activity?.let { activity ->
                    val scope = fragment.flightViewModel.viewModelScope
                    val suggestionsState = fragment.flightViewModel.suggestionsState
                    // Failures in the scan coroutine go to an ErrorHandler built on
                    // suggestionsState. Running in viewModelScope ties the work to the view
                    // model's lifetime, not to this click.
                    val errorHandler = ErrorHandler(suggestionsState)
                    val continuation = ScanBoardingPassContinuation(
                        fragment.flightViewModel,
                        activity
                    )
                    scope.launch(errorHandler, block = continuation)
                }
            }
            4 -> {
                fragment.resetSearch(null)
            }
            else -> {
                // The banner is read from boardingPassResult at click time. With no context,
                // banner or link, the click does nothing; otherwise the link and the banner title
                // travel as an ActionRequest to NavigationUtils2.
                fragment.context?.let { context ->
                    val bannerModel = fragment.flightViewModel.boardingPassResult.getValue()
                    bannerModel?.let { banner ->
                        banner.link?.let {
                            val request = ActionRequest(
                                it,
                                banner.title
                            )
                            NavigationUtils2.navigate(request, context)
                        }
                    }
                }
            }
        }
    }
}

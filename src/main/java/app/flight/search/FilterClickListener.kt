/*
 * Handles clicks on the flight results screen in one of three modes, chosen by index. It asks the
 * owner's view model to search, or navigates to search_fragment with the search bar paired to a
 * transition name, or builds and shows a date picker limited to a window around today. A confirmed
 * date is passed to a FlightResultsObserver wrapped in DateSelectionListener.
 */
package app.flight.search

import android.os.Bundle
import android.view.View
import app.logging.AppLogger
import app.prerequisite.navControllerOf
import app.util2.DateTimeUtils
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment
import java.time.OffsetDateTime

// 0: search, 1: open the search screen, otherwise pick a date
class FilterClickListener(val owner: FlightResultsFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                owner.flightViewModel
                    .searchFlights()
            }
            1 -> {
                val searchFlightBar = owner.searchFlightBar
                val pairs = arrayOf<Pair<*, *>>(
                    Pair(
                        searchFlightBar,
                        owner.getString(R.string.results_fragment_to_search_fragment_transition_name)
                    )
                )
                val extras = com.bumptech.glide.c_2.a(pairs)
                val navController = owner.navControllerOf()
                // The search screen receives an empty bundle, so no arguments are passed from
                // here.
                val bundle = Bundle()
                // A failed navigate is logged and swallowed, so the click does not propagate the
                // exception.
                try {
                    navController.navigate(R.id.search_fragment, bundle, null, extras)
                } catch (e: Exception) {
                    AppLogger.Companion.d(e)
                }
            }
            else -> {
                // The earliest bound is the start of the day two days before now: clicking on the
                // 10th of a month gives 00:00 of the 8th.
                val time: Long = DateTimeUtils.toEpochMillis(DateTimeUtils.startOfDay(OffsetDateTime.now().minusDays(2L)))
                // The latest bound is the start of the day before the same date two years ahead:
                // from the 10th of a month, 00:00 of the 9th of that month two years on.
                val timeMillisUtc: Long = DateTimeUtils.toEpochMillis(DateTimeUtils.startOfDay(OffsetDateTime.now().plusYears(2L).minusDays(1L)))
                val validators = arrayListOf(
                    com.google.android.material.datepicker.l_2(time),
                    com.google.android.material.datepicker.k_2(timeMillisUtc)
                )
                val builder = com.google.android.material.datepicker.v_2(com.google.android.material.datepicker.H_2())
                // The preselected date is the one already in the search state, or the start of
                // today when the state or its date is null.
                val searchState = owner.flightViewModel.searchStateLive.value
                builder.e = DateTimeUtils.toEpochMillis(
                    searchState?.date ?: DateTimeUtils.startOfDay(
                        OffsetDateTime.now()
                    )
                )
                val constraints = com.google.android.material.datepicker.a_2()
                // The same two bounds go into these range fields and into the validators built
                // above, so the two must be changed together.
                constraints.a = time
                constraints.b = timeMillisUtc
                constraints.e = com.google.android.material.datepicker.f_2(
                    validators,
                    com.google.android.material.datepicker.f_2.v
                )
                builder.c = constraints.a()
                builder.b = 2131886095
                val picker = builder.a()
                // The observer is created with index 0 and wrapped so that the picker's confirmed
                // selection reaches it.
                val flightResultsObserver = FlightResultsObserver(owner, 0)
                picker.I.add(DateSelectionListener(0, flightResultsObserver))
                picker.p(owner.childFragmentManager, picker.toString())
            }
        }
    }

}

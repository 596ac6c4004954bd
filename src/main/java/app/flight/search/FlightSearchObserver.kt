/*
 * Turns LiveData values from the flight search screen into UI updates on one FlightSearchFragment,
 * with kind fixed at construction choosing the branch in invoke. Kinds 0 to 2 handle the picked
 * date, the current search and the location permission result; 3 and 4 both go through
 * handleViewState, which branches on kind again to drive either the scan button or the search
 * button; 5 acts on search results; 6 loads a banner image; any other kind shows news. Each branch
 * casts the value to the type its kind expects, so a wrong pairing throws ClassCastException.
 */
package app.flight.search

import fr.pritadex.myairport.app_flight.R
import app.banner2.BannerModel
import app.cache.mapping.ButtonStyler
import app.cache.mapping.isGreaterThan
import androidx.core.content.ContextCompat
import dialog.ErrorDialog
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.ContentEvent
import displaymode.LoadingEvent
import app.flightsearch.FlightResultsModel
import app.flightsearch.FlightSearchModel
import app.navigation.FlightDetailsRoute
import app.navigation.NavigationUtils2
import app.mapper.PermissionChecker
import app.mapper.PermissionType
import app.util2.DateTimeUtils
import app.util2.DateTimeUtils.isToday
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import java.time.ZoneOffset

/**
 * Observer callbacks bound to a [FlightSearchFragment]; [kind] selects which
 * callback body runs in [invoke].
 */
internal class FlightSearchObserver(
    private val fragment: FlightSearchFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(initialDate: Any?) {
        when (kind) {
            0 -> {
                // A null value throws on this cast; the millis are converted with a UTC offset, so
                // 0 becomes 1970-01-01 at midnight whatever the device zone.
                val epochMilli = initialDate as Long
                fragment.flightViewModel.setDate(
                    DateTimeUtils.fromEpochMillis(epochMilli, ZoneOffset.UTC))
            }

            1 -> {
                val search = initialDate as FlightSearchModel
                // This one flag chooses the icon, the hint text and which toggle button is checked
                // below.
                val isArrival = search.isArrival
                fragment.searchIcon.setImageResource(
                    if (isArrival) R.drawable.ic_flight_arrival else R.drawable.ic_flight_departure
                )
                fragment.searchFlightText.setText(search.displayedSearch)
                fragment.searchFlightText.setHint(
                    if (isArrival) R.string.flight_search_hint_arrival
                    else R.string.flight_search_hint_departure
                )
                val ctx = fragment.context
                // Without an attached context the date button keeps its previous text.
                if (ctx != null) {
                    val date = search.date
                    // A date equal to today shows the fixed today label instead of a formatted
                    // date.
                    if (date.isToday()) {
                        fragment.searchFlightButton.setText(R.string.date_today)
                    } else {
                        fragment.searchFlightButton.setText(ButtonStyler.formatDate(date, ctx))
                    }
                }
                val rg = fragment.tripTypeToggle
                val listener = fragment.buttonCheckedListener
                // Detach the listener so selecting the button below does not trigger it
                rg.removeOnButtonCheckedListener(listener)
                rg.check(
                    if (isArrival) R.id.filter_round_trip_radio_button
                    else R.id.filter_one_way_radio_button
                )
                // Re-attaching only after check means the programmatic selection fires no
                // callback, while later user taps reach the listener again.
                rg.addOnButtonCheckedListener(listener)
            }

            2 -> {
                // This flag only matters when permission is not granted, choosing between the
                // disabled and the denied dialog.
                val rationale = initialDate as Boolean
                val ctx = fragment.context
                // A granted permission shows the dialog with no icon or text; a missing context
                // falls through to the two branches below as if not granted.
                if (ctx != null && PermissionChecker().isPermissionGranted(ctx, PermissionType.LOCATION)) {
                    fragment.showDialog(null, null)
                } else if (rationale) {
                    fragment.showDialog(
                        R.drawable.ic_location_disabled,
                        R.string.dialog_location_detail_disabled
                    )
                } else {
                    fragment.showDialog(
                        R.drawable.ic_location_denied,
                        R.string.dialog_location_denied
                    )
                }
            }

            3 -> handleViewState(initialDate)
            4 -> handleViewState(initialDate)
            5 -> {
                // Null results match neither case below, so nothing happens.
                val results = initialDate as FlightResultsModel?
                val flights = results?.flights
                when {
                    // Exactly one flight opens its details directly, keyed by its compositeKey,
                    // but only if a context is attached.
                    results != null && flights != null && flights.size == 1 -> {
                        val ctx = fragment.context
                        if (ctx != null) {
                            NavigationUtils2.navigate(
                                FlightDetailsRoute(flights[0].compositeKey),
                                ctx
                            )
                        }
                    }

                    // Reached when flights is null or its size differs from 1; destinations are
                    // shown only when isGreaterThan(1) returns true for the size.
                    results != null -> {
                        val allFlights = results.flights
                        if (allFlights != null && allFlights.size.isGreaterThan(1) == true) {
                            fragment.showDestinations()
                        }
                    }
                }
            }

            6 -> {
                val model = initialDate as BannerModel
                // Without a flightNavigator the branch returns early and the icon is left
                // unchanged.
                val loader = fragment.flightNavigator ?: return
                loader.imageUrl = model.imageUrl
                loader.imageView = fragment.flightIcon
                loader.showPlaceholder = true
                loader.skipCache = true
                loader.load()
            }

            else -> {
                // A null NewsInfo is passed on to showNews unchanged.
                val info = initialDate as NewsInfo?
                fragment.newsBanner.showNews(info)
            }
        }
    }

    /**
     * Called only for kinds 3 and 4; kind 3 maps events onto the scan boarding pass button, kind 4
     * onto the search button. An event that matches no case leaves the buttons unchanged.
     */
    private fun handleViewState(initialDate: Any?) {
        when (kind) {
            3 -> when {
                // Init, content and cleared error events all restore the scan button through
                // setupScanButton.
                initialDate is BannerInitEvent ||
                    initialDate is ContentEvent ||
                    initialDate is ClearErrorEvent -> {
                    fragment.setupScanButton()
                }

                // A close event shows an error dialog built from the flight header string, then
                // restores the scan button as the cases above do.
                initialDate is CloseScreenEvent -> {
                    val msg = fragment.getString(R.string.flight_header)
                    ErrorDialog.newInstance(msg)
                        .show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    fragment.setupScanButton()
                }

                initialDate is LoadingEvent -> {
                    // While loading, the label is cleared and the button is put into state true.
                    fragment.scanBoardingPassButton.setText(null)
                    ButtonStyler.setButtonState(fragment.scanBoardingPassButton, true)
                }
            }

            else -> {
                when {
                    initialDate is BannerInitEvent -> {
                        // The button is reset to state false before the no-match error dialog is
                        // shown.
                        ButtonStyler.setButtonState(fragment.searchButton, false)
                        val msg = fragment.getString(R.string.flight_segment_search_no_match)
                        ErrorDialog.newInstance(msg)
                            .show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    }

                    initialDate is CloseScreenEvent -> {
                        ButtonStyler.setButtonState(fragment.searchButton, false)
                        // Falls back to a generic message resource when the event carries no
                        // message id.
                        val msgRes = initialDate.messageResId ?: R.string.no_error_message_available
                        val msg = fragment.getString(msgRes)
                        ErrorDialog.newInstance(msg)
                            .show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    }

                    initialDate is ContentEvent -> {
                        ButtonStyler.setButtonState(fragment.searchButton, false)
                    }

                    initialDate is LoadingEvent -> {
                        // The loading state is set only when a context exists, because resolving
                        // the color needs one.
                        fragment.context?.let { ctx ->
                            ButtonStyler.setButtonState(
                                fragment.searchButton,
                                true,
                                ContextCompat.getColor(ctx, 2131035327)
                            )
                        }
                    }

                    initialDate is ClearErrorEvent -> {
                        ButtonStyler.setButtonState(fragment.searchButton, false)
                    }
                }
            }
        }
    }
}

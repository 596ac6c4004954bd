/*
 * Pushes flight-detail data into the views of a FlightDetailsActivity, acting as one callback
 * whose mode decides what the incoming value is. invoke(Any?) casts the value and routes it: mode
 * 0 binds a FlightDetailsModel, 1 loads the airline icon, 2, 3 and 6 go through onTrackingChanged,
 * 4 and 5 go through onStateChanged, and any other mode shows a Banner. The two helper methods
 * switch on the same mode again, so each instance handles one kind of value.
 */
package app.flight.search

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import app.cache.mapping.ButtonStyler
import formatting.capitalizeFirstLetter
import displaymode.ClearErrorEvent
import displaymode.DisplayMode
import displaymode.BannerInitEvent
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import app.mapper.DomainMapper.Companion.showToast
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import fr.pritadex.myairport.core.domain.model.banner.Banner
import androidx.core.content.ContextCompat
import java.time.OffsetDateTime

class FlightDetailsBinder(
    private val activity: FlightDetailsActivity,
    private val mode: Int
) : Function1<Any?, Unit> {

    /**
     * Fills the text views from the model; a null date leaves both its date and time views with
     * null text, and isArrival chooses which side shows the terminal name and which gate details
     * appear.
     */
    fun invoke(model: FlightDetailsModel) {
        model.run {
            activity.departureDateTextView.text = departureDateTime?.let { ButtonStyler.formatDate(it, activity, true) }?.let { capitalizeFirstLetter(activity, it) }
            activity.departureTimeTextView.text = departureDateTime?.let { ButtonStyler.formatTime(it, activity) }
            activity.departureIataTextView.text = departureIataCode
            // For a departure the departure side shows the terminal long name, and for an arrival
            // the arrival side does; a null isArrival shows both airport names.
            activity.departureAirportTextView.text = if (isArrival == false) terminalLongName else departureAirportName
            activity.arrivalDateTextView.text = arrivalDateTime?.let { ButtonStyler.formatDate(it, activity, true) }?.let { capitalizeFirstLetter(activity, it) }
            activity.arrivalTimeTextView.text = arrivalDateTime?.let { ButtonStyler.formatTime(it, activity) }
            activity.arrivalIataTextView.text = arrivalIataCode
            activity.arrivalAirportTextView.text = if (isArrival == true) terminalLongName else arrivalAirportName
            activity.flightNameTextView.text = flightName
            activity.airlineNameTextView.text = airlineName
            if (!planeType.isNullOrBlank()) {
                activity.planeTypeTextView.text = planeType
                activity.planeTypeTextView.visibility = View.VISIBLE
            }
            if (!statusLabel.isNullOrBlank()) {
                activity.flightStatusTextView.text = statusLabel
                // The theme's colorOnBackground is resolved into a TypedValue whose data field
                // carries the color.
                activity.flightStatusTextView.setTextColor(TypedValue().apply { activity.theme.resolveAttribute(R.attr.colorOnBackground, this, true) }.data)
            } else {
                activity.flightStatusTextView.text = activity.getString(R.string.flight_unknown)
                activity.flightStatusTextView.setTextColor(ContextCompat.getColor(activity, 2131034158))
            }
            // Arrivals show the luggage delivery and exit gates, and departures show the check-in
            // area and boarding gate, with "--" for a missing value; a null isArrival leaves these
            // views as they were.
            if (isArrival == true) {
                activity.flightDetailsStartIconImageView.setImageResource(R.drawable.ic_round_luggage_24)
                activity.flightDetailsStartTitleTextView.setText(R.string.flight_details_start_title_luggage)
                activity.flightDetailsStartTextView.text = luggageDeliveryGate ?: "--"
                activity.flightDetailsEndIconImageView.setImageResource(R.drawable.ic_outline_exit_24)
                activity.flightDetailsEndTitleTextView.setText(R.string.flight_details_end_title_exit)
                activity.flightDetailsEndTextView.text = exitGate ?: "--"
            } else if (isArrival == false) {
                activity.flightDetailsStartIconImageView.setImageResource(R.drawable.ic_outline_luggage_24)
                activity.flightDetailsStartTitleTextView.setText(R.string.flight_details_start_title_checking)
                activity.flightDetailsStartTextView.text = checkingArea ?: "--"
                activity.flightDetailsEndIconImageView.setImageResource(R.drawable.ic_outline_departure_24)
                activity.flightDetailsEndTitleTextView.setText(R.string.flight_details_end_title_boarding)
                activity.flightDetailsEndTextView.text = boardingGate ?: "--"
            }
            activity.routeContainer.setOnClickListener(FlightDetailsClickListener(activity, 2))
            // The refresh label is stamped with the time of this bind, formatted as a short date
            // and a time.
            val now = OffsetDateTime.now().let {
                activity.getString(R.string.flight_refresh_date, ButtonStyler.formatShortDate(it, activity), ButtonStyler.formatTime(it, activity))
            }
            activity.refreshDateTextView.text = now
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> invoke(p1 as FlightDetailsModel)
            1 -> {
                // The loader is set up by assigning its properties and then calling load(), so
                // every property must be assigned before load(); the value is the icon URL and may
                // be null.
                val src = p1 as String?
                val imageLoader = activity.imageLoader
                imageLoader.imageUrl = src
                imageLoader.imageView = activity.airlineIconView
                imageLoader.showPlaceholder = true
                imageLoader.skipCache = true
                imageLoader.callback = FlightDetailsViewCallback(activity)
                imageLoader.load()
            }
            2, 3, 6 -> onTrackingChanged(p1 as Boolean?)
            4, 5 -> onStateChanged(p1 as DisplayMode)
            else -> {
                // The cast fails if the value is not a Banner, as with each cast in this method.
                val banner = p1 as Banner
                activity.bannerTextView.text = banner.title
                // The container shows once the enter animation is over (DeferredFragmentAction).
                FlightDetailsActivity.scheduleAfterLongAnimation(activity)
                activity.imageLoader.apply {
                    imageUrl = banner.imageUrl
                    imageView = activity.bannerImageView
                    showPlaceholder = true
                    skipCache = true
                    useCrossFade = true
                    load()
                }
            }
        }
    }

    /**
     * Mode 2 passes the value through even when it is null, while modes 3 and 6 require it to be
     * non-null and throw on null. Mode 3 applies the value only after the platform's medium
     * animation time, in milliseconds, on the main thread.
     */
    fun onTrackingChanged(value: Boolean?) {
        when (mode) {
            2 -> { activity.updateRouteViews(value) }
            3 -> {
                val booleanValue = value!!
                // Wait for the medium animation duration before applying the new state
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedStateRunnable(activity, booleanValue),
                    activity.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                )
            }
            else -> value!!.let { activity.showTrackingState(it) }
        }
    }

    /**
     * Mode 4 hands the state to the display-mode container and stops the pull-to-refresh spinner.
     * Other modes only toggle the track button: loading states change nothing, CloseScreenEvent
     * disables it and shows a toast, ClearErrorEvent enables it, BannerInitEvent disables it, and
     * any other state leaves it as it is.
     */
    fun onStateChanged(state: DisplayMode) {
        when (mode) {
            4 -> {
                activity.displayModeContainer.setDisplayMode(state)
                activity.swipeRefreshLayout.isRefreshing = false
            }
            else -> {
                if (state !is LoadingEvent) {
                    val defaultMessage = 2131821321
                    if (state is CloseScreenEvent) {
                        activity.trackFlightButton.isEnabled = false
                        // An error with no message of its own falls back to the default message.
                        showToast(activity, state.messageResId ?: defaultMessage)
                    } else if (state is ClearErrorEvent) {
                        activity.trackFlightButton.isEnabled = true
                    } else if (state is BannerInitEvent) {
                        activity.trackFlightButton.isEnabled = false
                    }
                }
            }
        }
    }
}

/*
 * Routes values delivered to the roadmap details screen into its views, choosing the handling by
 * the integer given at construction. Cases 0 and 5 pass a DisplayMode to onDisplayModeChanged,
 * which switches on the same integer again to pick a container. Cases 3 and 4 go through onToggled
 * in the same way. Case 1 fills the flight panel from a RoadmapModel, case 2 starts loading the
 * airline logo, and any other value submits a tile list. Each instance therefore handles one kind
 * of value, and the cast in its branch throws if a different type arrives.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import app.cache.mapping.ButtonStyler
import app.cache.mapping.capitalizeFirstLetter
import app.poi.ui.ImageLoadListener
import app.poi.ui.VisibilityRunnable
import displaymode.DisplayMode
import androidx.core.content.ContextCompat
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import java.util.Date

class RoadmapDetailsCallback(private val activity: RoadmapDetailsActivity, private val uiStateId: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (uiStateId) {
            0 -> {
                onDisplayModeChanged(value as DisplayMode)
            }
            1 -> {
                val uiModel = value as RoadmapModel
                with(activity) {
                    // The date is formatted and then capitalized. A null departure time yields
                    // null text, which leaves the view empty.
                    departureDateTextView.text = uiModel.departureDateTime?.let { ButtonStyler.formatDate(it, this, true) }
                        ?.let { capitalizeFirstLetter(this, it) }
                    departureTimeTextView.text = uiModel.departureDateTime?.let { ButtonStyler.formatTime(it, this) }
                    departureIataTextView.text = uiModel.departureIataCode
                    // The explicit "== false" check sends a null flag to the else branch. Only a
                    // confirmed departure shows the terminal's long name on the departure side;
                    // arrivals and unknown direction show the airport name.
                    departureAirportTextView.text = if (uiModel.isArrival == false) {
                        uiModel.terminalLongName
                    } else {
                        uiModel.departureAirportName
                    }
                    arrivalDateTextView.text = uiModel.arrivalDateTime?.let { ButtonStyler.formatDate(it, this, true) }
                        ?.let { capitalizeFirstLetter(this, it) }
                    arrivalTimeTextView.text = uiModel.arrivalDateTime?.let { ButtonStyler.formatTime(it, this) }
                    arrivalIataTextView.text = uiModel.arrivalIataCode
                    // This mirrors the departure side: only a confirmed arrival shows the terminal
                    // name here, and false or null shows the arrival airport.
                    arrivalAirportTextView.text = if (uiModel.isArrival == true) {
                        uiModel.terminalLongName
                    } else {
                        uiModel.arrivalAirportName
                    }

                    flightNameTextView.text = uiModel.flightName
                    airlineNameTextView.text = uiModel.airlineName
                    // The plane type view is only ever made visible here, never hidden, so a blank
                    // value keeps whatever text and visibility the view already had.
                    if (!uiModel.planeType.isNullOrBlank()) {
                        planeTypeTextView.text = uiModel.planeType
                        planeTypeTextView.visibility = View.VISIBLE
                    }
                    if (!uiModel.statusLabel.isNullOrBlank()) {
                        flightStatusTextView.text = uiModel.statusLabel
                        // A known status is coloured with colorPrimary, resolved from the current
                        // theme at runtime.
                        val colorPrimaryTypedValue = TypedValue()
                        theme.resolveAttribute(R.attr.colorPrimary, colorPrimaryTypedValue, true)
                        val color = colorPrimaryTypedValue.data
                        flightStatusTextView.setTextColor(color)
                    } else {
                        flightStatusTextView.text = getString(R.string.roadmap_unknown_status)
                        // A missing or blank status falls back to the unknown-status string and a
                        // colour resource looked up by numeric id.
                        val errorColor = ContextCompat.getColor(this, 2131034158)
                        flightStatusTextView.setTextColor(errorColor)
                    }

                    // For a confirmed arrival, the start slot shows luggageDeliveryGate and the
                    // end slot shows exitGate. Each is replaced by "--" when null.
                    if (uiModel.isArrival == true) {
                        flightDetailsStartIconImageView.setImageResource(R.drawable.ic_icon_roadmap_pin_red)
                        flightDetailsStartTitleTextView.setText(R.string.roadmap_terminal_header)
                        flightDetailsStartTextView.text = uiModel.luggageDeliveryGate ?: "--"
                        flightDetailsEndIconImageView.setImageResource(R.drawable.ic_icon_roadmap_bag)
                        flightDetailsEndTitleTextView.setText(R.string.roadmap_baggage_claim_header)
                        flightDetailsEndTextView.text = uiModel.exitGate ?: "--"
                    } else if (uiModel.isArrival == false) {
                        flightDetailsStartIconImageView.setImageResource(R.drawable.ic_icon_roadmap_circle)
                        flightDetailsStartTitleTextView.setText(R.string.roadmap_check_in_header)
                        flightDetailsStartTextView.text = uiModel.checkingArea ?: "--"
                        flightDetailsEndIconImageView.setImageResource(R.drawable.ic_icon_roadmap_card)
                        flightDetailsEndTitleTextView.setText(R.string.roadmap_passport_control_header)
                        flightDetailsEndTextView.text = uiModel.boardingGate ?: "--"
                    }
                    // Each model update installs a new RoadmapClickListener of kind 2, replacing
                    // any earlier listener on the route container.
                    routeContainer.setOnClickListener(
                        RoadmapClickListener(
                            activity = this,
                            kind = 2
                        )
                    )

                    // The refresh stamp uses the device's current time at the moment the model is
                    // applied, not any time taken from the model.
                    val date = Date()
                    refreshDateTextView.text = getString(R.string.roadmap_refresh_message,
                        ButtonStyler.formatRefreshDay(date, this),
                        ButtonStyler.formatRefreshTime(date, this))
                    refreshDateTextView.visibility = View.VISIBLE
                }
            }
            2 -> {
                with(activity) {
                    // A null URL is passed through unchanged. All loader settings are assigned
                    // before load(), and the cache is skipped on every call.
                    imageLoader.imageUrl = value as String?
                    imageLoader.imageView = airlineLogoImageView
                    imageLoader.showPlaceholder = true
                    imageLoader.skipCache = true
                    imageLoader.callback = ImageLoadListener(this, 1)
                    imageLoader.load()
                }
            }
            3 -> {
                // Cases 3 and 4 share onToggled, which checks uiStateId again to tell them apart.
                onToggled(value as Boolean?)
            }
            4 -> {
                onToggled(value as Boolean?)
            }
            5 -> {
                onDisplayModeChanged(value as DisplayMode)
            }
            else -> {
                // This is an unchecked cast, so any List is accepted and handed to the tiles
                // adapter with the flag true.
                val items = value as List<Any>
                activity.tilesAdapter.submitItems(items, true)
            }
        }
    }

    /**
     * Only instances built with 0 or 5 reach this method. Code 0 also stops the pull-to-refresh
     * spinner, while 5 updates only the tiles container.
     */
    private fun onDisplayModeChanged(displayMode: DisplayMode) {
        when (uiStateId) {
            0 -> {
                activity.displayModeContainer.setDisplayMode(displayMode)
                activity.swipeRefreshLayout.isRefreshing = false
            }
            else -> {
                activity.tilesDisplayModeContainer.setDisplayMode(displayMode)
            }
        }
    }

    /**
     * Only cases 3 and 4 reach this method. Case 3 forwards a possibly null value, while case 4
     * requires a non-null value and throws NullPointerException on null.
     */
    private fun onToggled(value: Boolean?) {
        when (uiStateId) {
            3 -> {
                activity.updateRouteState(value)
            }
            else -> {
                val isVisible = value!!
                with(activity) {
                    // The visibility change is posted to the main looper after the platform's
                    // medium animation duration, so it always runs later on the UI thread.
                    val delayDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
                    Handler(Looper.getMainLooper())
                        .postDelayed(VisibilityRunnable(this@with, 1, isVisible), delayDuration.toLong())
                }
            }
        }
    }
}

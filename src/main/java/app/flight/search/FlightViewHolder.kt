/*
 * Binds one FlightModel into a recycled flight row inflated from R.layout.flight. The view fields
 * are looked up once when the holder is created, and bind then fills texts and colors. It also
 * gives each view a transition name made of a string-resource prefix plus the flight's
 * compositeKey, so names differ between rows as long as the keys do. Times and short dates are
 * formatted through ButtonStyler, and a missing date-time leaves that text null.
 */
package app.flight.search

import app.callback.ItemCallback
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import app.cache.mapping.ButtonStyler
import formatting.capitalizeFirstLetter
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.model.FlightModel
import app.recycler.InflatedViewHolder

class FlightViewHolder(parent: ViewGroup, itemCallback: ItemCallback<Any?>): InflatedViewHolder<Any?>(R.layout.flight, parent, itemCallback) {

    /**
     * The !! makes construction fail with a NullPointerException if the layout lacks any of these
     * ids.
     */
    val departureTime = itemView.findViewById<TextView>(R.id.flightDepartureTime)!!
    val departureDate = itemView.findViewById<TextView>(R.id.flightDepartureDate)!!
    val departureCode = itemView.findViewById<TextView>(R.id.flightDepartureCode)!!
    val departureAirport = itemView.findViewById<TextView>(R.id.flightDepartureAirport)!!

    val arrivalTime = itemView.findViewById<TextView>(R.id.flightArrivalTime)!!
    val arrivalDate = itemView.findViewById<TextView>(R.id.flightArrivalDate)!!
    val arrivalCode = itemView.findViewById<TextView>(R.id.flightArrivalCode)!!
    val arrivalAirport = itemView.findViewById<TextView>(R.id.flightArrivalAirport)!!

    val logo = itemView.findViewById<ImageView>(R.id.flightLogo)!!

    val flightName = itemView.findViewById<TextView>(R.id.flightName)!!

    val statusText = itemView.findViewById<TextView>(R.id.flightStatusText)!!

    val card = itemView.findViewById<MaterialCardView>(R.id.flightCard)!!

    // Populates the views from the bound flight
    override fun bind(data: Any?) {
        // The bound data must be a FlightModel. It is stored in item before any view is filled.
        val flight = data as FlightModel
        item = flight
        val cardTransitionName = "${itemView.context.getString(R.string.transition_card_prefix)}${flight.compositeKey}"
        card.transitionName = cardTransitionName
        val logoTransitionName = "${itemView.context.getString(R.string.transition_logo_prefix)}${flight.compositeKey}"
        logo.transitionName = logoTransitionName
        flightName.text = flight.flightName
        flightName.transitionName = "${itemView.context.getString(R.string.transition_flight_name_prefix)}${flight.compositeKey}"
        // A null or blank status label shows the fixed fallback string in the blue3 color. A
        // present label uses the theme's colorPrimary, resolved at each bind.
        if (flight.statusLabel.isNullOrBlank()) {
            statusText.text = itemView.context.getString(R.string.flight_results_filter_button_text)
            val context = itemView.context
            statusText.setTextColor(ContextCompat.getColor(context, R.color.blue3))
        } else {
            statusText.text = flight.statusLabel
            val typedValue = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            statusText.setTextColor(typedValue.data)
        }
        statusText.transitionName = "${itemView.context.getString(R.string.transition_status_text_prefix)}${flight.compositeKey}"

        departureTime.text = flight.departureDateTime?.let {
            // formatTime may return null, in which case capitalizeFirstLetter is skipped and the
            // text is cleared.
            ButtonStyler.formatTime(it, itemView.context, true)?.let { departureTime ->
                capitalizeFirstLetter(
                    itemView.context,
                    departureTime
                )
            }
        }
        departureTime.transitionName = "${itemView.context.getString(R.string.transition_departure_time_prefix)}${flight.compositeKey}"
        // A null departure date-time clears the date text as well as the time.
        departureDate.text = flight.departureDateTime?.let { ButtonStyler.formatShortDate(it, itemView.context) }
        departureDate.transitionName = "${itemView.context.getString(R.string.transition_departure_date_prefix)}${flight.compositeKey}"
        departureCode.text = flight.departureIataCode
        departureCode.transitionName = "${itemView.context.getString(R.string.transition_departure_code_prefix)}${flight.compositeKey}"
        // The terminal name goes on the departure side only when isArrival is false, and on the
        // arrival side only when it is true. A null isArrival shows the airport names on both
        // sides.
        departureAirport.text = if (flight.isArrival == false) flight.terminalLongName else flight.departureAirportName
        departureAirport.transitionName = "${itemView.context.getString(R.string.transition_departure_airport_prefix)}${flight.compositeKey}"

        arrivalTime.text = flight.arrivalDateTime?.let {
            ButtonStyler.formatTime(it, itemView.context, true)?.let { arrivalTime ->
                capitalizeFirstLetter(
                    itemView.context,
                    arrivalTime
                )
            }
        }
        arrivalTime.transitionName = "${itemView.context.getString(R.string.transition_arrival_time_prefix)}${flight.compositeKey}"
        arrivalDate.text = flight.arrivalDateTime?.let { ButtonStyler.formatShortDate(it, itemView.context) }
        arrivalDate.transitionName = "${itemView.context.getString(R.string.transition_arrival_date_prefix)}${flight.compositeKey}"
        arrivalCode.text = flight.arrivalIataCode
        arrivalCode.transitionName = "${itemView.context.getString(R.string.transition_arrival_code_prefix)}${flight.compositeKey}"
        arrivalAirport.text = if (flight.isArrival == true) flight.terminalLongName else flight.arrivalAirportName
        arrivalAirport.transitionName = "${itemView.context.getString(R.string.transition_arrival_airport_prefix)}${flight.compositeKey}"
    }
}

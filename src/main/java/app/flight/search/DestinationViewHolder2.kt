/*
 * Binds a destination row to a name label and a parenthesised IATA code, with both the layout and
 * the model type picked by viewType. The constructor maps viewType to a layout id before
 * inflation. bind sends viewType 0 to an airline destination model and every other value to
 * bindItem, which splits history entries (1) from plain search destinations. The viewType must
 * match the model passed in, because each branch casts without checking.
 */
package app.flight.search

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import app.callback.ItemCallback
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.AirlineSearchModel
import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.recycler.InflatedViewHolder
import fr.pritadex.myairport.R

@SuppressLint("SetTextI18n")
class DestinationViewHolder2(
    val viewType: Int,
    parent: ViewGroup,
    itemCallback: ItemCallback<Any?>
) : InflatedViewHolder<Any?>(
    when (viewType) {
        /**
         * viewType 1 and 2 each get their own layout; any other value, including 0, uses the last
         * one.
         */
        1 -> 2097348619
        2 -> 2097348616
        else -> 2097348614
    },
    parent,
    itemCallback
) {
    // Both views must exist in every one of the three layouts, or the !! throws during
    // construction.
    val nameView: TextView = itemView.findViewById<TextView>(R.id.view_holder_flight_destination_name)!!
    val codeView: TextView = itemView.findViewById<TextView>(R.id.view_holder_flight_destination_code)!!

    override fun bind(o: Any?) {
        when (viewType) {
            0 -> {
                val model = o as AirlineSearchDestinationModel
                item = model
                val destination = (model as AirlineSearchDestinationModel).destination
                nameView.text = destination.name
                codeView.text = "(${destination.iataCode})"
            }
            else -> {
                bindItem(o as DestinationItem)
            }
        }
    }

    fun bindItem(item : DestinationItem) {
        this.item = item
        when (viewType) {
            1 -> {
                item as FlightSearchHistoryDestinationModel
                nameView.text = item.destination.name
                codeView.text = "(${item.destination.iataCode})"
            }
            else -> {
                item as FlightSearchDestinationModel
                nameView.text = item.destination.name
                codeView.text = "(${item.destination.iataCode})"
            }
        }
    }

}

/*
 * Binds a DestinationModel to one destination row: the three text views are looked up once when
 * the holder is created, and bind fills them, wrapping the IATA code in parentheses.
 */
package app.flight.search

import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_flight.model.DestinationModel

/** Shows a destination's name, IATA code and country. */
class DestinationViewHolder(parent: ViewGroup) :
    InflatedViewHolder<Any?>(R.layout.item_flight_destination, parent, null) {

    /**
     * The !! makes construction fail at once if the inflated layout lacks this id; the same holds
     * for the two lookups below.
     */
    val nameView: TextView = itemView.findViewById<TextView>(R.id.fdest_name)!!
    val codeView: TextView = itemView.findViewById<TextView>(R.id.fdest_code)!!
    val countryView: TextView = itemView.findViewById<TextView>(R.id.fdest_country)!!

    override fun bind(item: Any?) {
        // Any item that is not a DestinationModel, null included, throws ClassCastException.
        val model = item as DestinationModel
        this.item = model
        nameView.text = model.name
        codeView.text = "(${model.iataCode})"
        countryView.text = model.country
    }
}

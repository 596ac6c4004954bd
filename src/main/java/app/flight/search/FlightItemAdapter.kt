/*
 * Adapter for the filter lists that picks a row layout from the item's class; every row uses a
 * FilterItemViewHolder wired to the same click listener.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.flightsearch.FilterItem
import app.flightsearch.FlightResultsFilterAirlineModel
import app.flightsearch.FlightResultsFilterAirportModel
import app.flightsearch.FlightResultsFilterTerminalModel
import fr.pritadex.myairport.app_flight.R
import app.recycler.ItemListAdapter

class FlightItemAdapter(private val listener: ItemCallback<Any?>) : ItemListAdapter() {

    // 100: airport, 101: terminal, 102: airline
    override fun getItemViewType(position: Int): Int {
        // An item of any other class throws, so the list may only hold airport, terminal and
        // airline filter models.
        return when (items[position]) {
            is FlightResultsFilterAirportModel -> 100
            is FlightResultsFilterTerminalModel -> 101
            is FlightResultsFilterAirlineModel -> 102
            else -> throw Exception("Unknown item")
        }
    }

    /**
     * Airport and airline rows share the simple layout, while terminal rows use the small one; an
     * unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> FilterItemViewHolder(
                inflateView(parent, R.layout.adapter_flight_item_simple),
                listener
            )
            101 -> FilterItemViewHolder(
                inflateView(parent, R.layout.adapter_flight_item_small),
                listener
            )
            102 -> FilterItemViewHolder(
                inflateView(parent, R.layout.adapter_flight_item_simple),
                listener
            )
            else -> throw Exception("Unknown viewType")
        }
    }
}

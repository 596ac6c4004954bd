/*
 * Shows a mixed list of airline, destination and country search results. It maps each item's
 * runtime class to a view type and each view type to a holder, and all holders share the one item
 * callback.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchCountryModel
import app.flightsearch.AirlineSearchDestinationModel
import app.flightsearch.SearchItem
import app.recycler.ItemListAdapter
import app.callback.ItemCallback

class MixedResultsAdapter(
    val itemCallback: ItemCallback<Any?>
) : ItemListAdapter() {
    override fun getItemViewType(position: Int): Int {
        // Anything that isn't a SearchItem fails this cast, and a SearchItem of any other subtype
        // reaches the exception below.
        val item = this.items[position] as SearchItem
        if (item is AirlineSearchAirlineModel) {
            return 100
        }
        if (item is AirlineSearchDestinationModel) {
            return 101
        }
        if (item is AirlineSearchCountryModel) {
            return 102
        }
        throw Exception("Unknown item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val callback = this.itemCallback
        return when (viewType) {
            // Modes 1 and 2 make AirlineResultViewHolder show the airline name or the country
            // name.
            100 -> AirlineResultViewHolder(1, parent, callback)
            101 -> DestinationViewHolder2(0, parent, callback)
            102 -> AirlineResultViewHolder(2, parent, callback)
            else -> throw Exception("Unknown viewType")
        }
    }
}

/*
 * Search-list adapter that maps each model class to a numeric view type, then maps each view type
 * to a view holder set up for it. Diffing uses FlightDiffCallback in mode 0, so rows keep their
 * identity across updates by IATA code or query text.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchEmptyModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchQueryModel
import app.recycler.InflatedViewHolder
import app.recycler.ItemListAdapter

class FlightListAdapter2(itemCallback: ItemCallback<Any?>) : ItemListAdapter() {

    private val itemCallback: ItemCallback<Any?> = itemCallback

    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ): DiffUtil.Callback {
        return FlightDiffCallback( oldItems, newItems, 0)
    }

    override fun getItemViewType(position: Int): Int {
        // An unknown model class throws here instead of falling back, so every submitted item must
        // be one of these five types.
        return when (items[position]) {
            is FlightSearchQueryModel -> {
                100
            }
            is FlightSearchDestinationModel -> {
                101
            }
            is FlightSearchHistoryDestinationModel -> {
                102
            }
            is FlightSearchHistoryQueryModel -> {
                103
            }
            is FlightSearchEmptyModel -> {
                104
            }
            else -> {
                throw Exception("Unknown item")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Must stay in step with getItemViewType. For example, a
        // FlightSearchHistoryDestinationModel gets 102, which builds DestinationViewHolder2 with
        // viewType 1, and that holder's bindItem casts back to the same history type.
        return when (viewType) {
            100 -> {
                AirlineResultViewHolder(4, parent, itemCallback)
            }
            103 -> {
                AirlineResultViewHolder(3, parent, itemCallback)
            }
            101 -> {
                DestinationViewHolder2(2, parent, itemCallback)
            }
            102 -> {
                DestinationViewHolder2(1, parent, itemCallback)
            }
            104 -> {
                // The empty-state row uses a fixed layout id and no item callback.
                SearchHeaderViewHolder(2097348620, parent, null)
            }
            else -> {
                throw Exception("Unknown viewType")
            }
        }
    }
}

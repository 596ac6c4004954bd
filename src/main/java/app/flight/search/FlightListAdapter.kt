/*
 * Adapter for the flight results list: every row is a FlightViewHolder sharing the click listener,
 * and list updates are diffed through a FlightDiffCallback created with mode 1.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.recycler.ItemListAdapter

class FlightListAdapter(private val clickListener: ItemCallback<Any?>) : ItemListAdapter() {

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback {
        return FlightDiffCallback(oldItems, newItems, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FlightViewHolder(parent, clickListener)
    }
}

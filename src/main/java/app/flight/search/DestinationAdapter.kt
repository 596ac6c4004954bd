/*
 * Builds destination rows; every view type yields a new DestinationViewHolder inflated into the
 * given parent.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemListAdapter

/** List adapter showing destinations with [DestinationViewHolder]. */
class DestinationAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DestinationViewHolder(parent)
}

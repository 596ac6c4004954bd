/*
 * Supplies airline result rows; every requested view type gets an AirlineResultViewHolder created
 * with type 0 and this adapter's single listener.
 */
package app.flight.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.recycler.ItemListAdapter

/** List adapter creating [AirlineResultViewHolder]s that share [listener]. */
class AirlineAdapter(
    private val listener: ItemCallback<Any?>,
) : ItemListAdapter() {
    /**
     * viewType is ignored, so each row shares the same listener instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AirlineResultViewHolder(0, parent, listener)
}

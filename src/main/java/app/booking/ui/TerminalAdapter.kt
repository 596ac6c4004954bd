package app.booking.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.recycler.ItemListAdapter

/**
 * List adapter for displaying terminal items with click callback support.
 *
 * @see ItemListAdapter
 */
class TerminalAdapter(
    val callback: ItemCallback<Any>
) : ItemListAdapter() {
    /**
     * Every holder is built with type 0, so each row is bound as a BookingTerminalModel.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(0, parent, callback)
    }
}

/*
 * Supplies ItemListAdapter with view holders that all share the same itemCallback, so every row's
 * clicks reach one listener.
 */
package app.poi.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.ItemViewHolder
import app.callback.ItemCallback
import app.recycler.ItemListAdapter

class TerminalListAdapter(val itemCallback: ItemCallback<Any>) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            5,
            parent,
            itemCallback
        )
    }
}
